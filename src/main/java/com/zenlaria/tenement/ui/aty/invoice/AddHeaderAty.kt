/*
 * Collects a new invoice header for an individual or a company, validates the form and sends it
 * through InvoicePst. When the add response arrives it posts an AllThingsEvent and closes. The
 * radio group sets headerType and shows or hides the tax-number rows, so a type must be picked
 * before the submit button gets past validation. Responses come in through the BaseAty
 * onResultSuccess callback and are matched by URL substring.
 */
package com.zenlaria.tenement.ui.aty.invoice

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.http.presenter.InvoicePst
import com.zenlaria.tenement.ui.base.BaseAty

import kotlinx.android.synthetic.main.activity_add_header.*

import org.greenrobot.eventbus.EventBus

class AddHeaderAty : BaseAty(), RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private lateinit var invoicePst: InvoicePst

    /**
     * -1 means no type has been chosen yet. Only onCheckedChanged changes it, to 1 for an
     * individual or 2 for a company.
     */
    private var headerType = -1

    override fun initializeData() {

        // onClick calls add on this field, so it must be set before any click, or the lateinit
        // access throws.
        invoicePst = InvoicePst(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setBarStyle(R.id.app_title_layout2)

        title_tv2.text = "添加发票抬头"

        header_type_rg.setOnCheckedChangeListener(this)

        add_header_bt.setOnClickListener(this)

    }

    override fun requestData() {

    }

    override fun getLayoutResId(): Int {


        return R.layout.activity_add_header
    }

    override fun onResultSuccess(
        url: String,
        json: String
    ) {
        super.onResultSuccess(url, json)

        // This is a substring match, so any request URL that contains this path is treated as the
        // add call.
        if (url.contains("invoice/add")) {

            showRightTips("添加成功")

            // The event is posted before finish so that subscribers learn a header was added.
            val event = AllThingsEvent()

            event.isAddInvoiceHeader = true

            EventBus.getDefault().post(event)

            finish()

        }

    }

    override fun onClick(p0: View?) {

        when(p0!!.id){

            R.id.add_header_bt -> {

                // Rejects anything outside 1..2. This covers the initial -1 when neither radio
                // button has been checked.
                if(1>headerType ||2<headerType){

                    showErrorTips("请选择发票内容")

                    return

                }

                val headerName = header_name_et.text.toString()

                val headerNum = if (2 == headerType) header_nun_et.text.toString() else ""

                val phoneStr = phone_et.text.toString()

                val addressStr = address_et.text.toString()

                if(headerName.isEmpty()){

                    showErrorTips("请输入发票抬头")

                    return

                }
                // The tax number is required only for type 2. Individual headers may send an empty
                // string.
                if(2 == headerType && headerNum.isEmpty() ){

                    showErrorTips("请输入税号")

                    return

                }

                // Address and phone are joined with no separator into the last argument; type 1
                // hides them and sends an empty string.
                invoicePst.add(headerType,headerName,headerNum, if (2 == headerType) addressStr+phoneStr else "")


            }

        }


    }

    override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {

        when(p1){

            R.id.person_rb -> {

                // The individual type hides the tax-number row and user_ll. Any text already typed
                // in header_nun_et or user_ll is kept, but onClick sends them empty for this type.
                headerType = 1
                line_3.visibility = View.GONE
                tv_left_3.visibility = View.GONE
                header_nun_et.visibility = View.GONE
                header_name_et.hint = "请输入姓名"
                user_ll.visibility = View.GONE

            }
            R.id.unit_rb -> {

                headerType = 2
                line_3.visibility = View.VISIBLE
                tv_left_3.visibility = View.VISIBLE
                header_nun_et.visibility = View.VISIBLE
                header_name_et.hint = "请输入公司名称"
                user_ll.visibility = View.VISIBLE

            }

        }


    }


}
