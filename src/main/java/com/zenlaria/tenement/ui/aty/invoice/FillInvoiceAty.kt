/*
 * Shows an invoice summary taken from TransmitDataUtils, lets the user choose an electronic
 * invoice (type 1, which needs an email) or a paper one (type 2, which shows the pickup address),
 * and submits a billing request through InvoicePst. The mekInvoiceType intent extra decides the
 * flow. With 0, submitting does nothing. With 2, the billing result is handed to
 * MakeInvoiceResultAty. Any other value posts an AllThingsEvent built from the response and closes
 * the screen. The value returned by Config.getMyType decides whether the paper option appears at
 * all.
 */
package com.zenlaria.tenement.ui.aty.invoice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.invoice.MakeBillResultBean
import com.zenlaria.tenement.bean.request.MakeInvoiceResultBean
import com.zenlaria.tenement.http.presenter.InvoicePst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.text.TextStyle

import kotlinx.android.synthetic.main.activity_fill_invoice.*
import org.greenrobot.eventbus.EventBus

class FillInvoiceAty : BaseAty(), RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    // This defaults to 0 when the extra is absent, which blocks submission in onClick.
    private var makeInvoiceType = 0

    private var invoiceName = "增值税普通发票(电子)"

    private var invoiceContext = ""

    // The billing type sent to the server: 1 for electronic, 2 for paper. It starts at 1 to match
    // the electronic button, which onCreate checks.
    private var type = 1


    private lateinit var invoicePst: InvoicePst

    /**
     * 转用数据
     */
    private val makeInvoiceResultBean: MakeInvoiceResultBean =
        TransmitDataUtils.getInstance().makeInvoiceResultBean

    private var mtype: String = ""

    override fun initializeData() {

        invoicePst = InvoicePst(this)

        // Read again in requestData, where the value "2" removes the paper option.
        mtype = Config.getMyType()

        makeInvoiceType = intent.getIntExtra("mekInvoiceType", 0)

        // Values 1 and 2 get their own labels. Every other value, including an unexpected one,
        // falls through to the else label.
        invoiceContext = when (makeInvoiceResultBean.invoice_type) {

            //物业费
            1 -> "物业费"
            //临停车费
            2 -> "临停车费"
            //月票车费
            else -> "月票车费"

        }


    }

    override fun requestData() {

        // With mtype "2" only electronic invoices are offered. Because onCreate checks the
        // electronic button, type stays 1.
        if ("2" == mtype) {

            invoice_type_tv.text = "电子发票具有法律效力，可支持报销入账"

            p_invoice_rb.visibility = View.GONE

        } else {

            invoice_type_tv.text = "电子发票与纸质发票具有同等法律效力，可支持报销入账"

            p_invoice_rb.visibility = View.VISIBLE

        }


    }


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setBarStyle(R.id.app_title_layout2)

        title_tv2.text = "填写发票信息"

        TextStyle.setTextRelativeSize(e_invoice_rb)

        TextStyle.setTextRelativeSize(p_invoice_rb)

        invoice_type_rg.setOnCheckedChangeListener(this)

        // Checking the button in code fires onCheckedChanged, so type and field visibility are set
        // up the same way a user tap would set them. This only works because the listener is
        // attached on the line above.
        e_invoice_rb.isChecked = true

        bottom_submit_bt.setOnClickListener(this)


        // invoiceContext is set in initializeData. If that has not run yet, this label is empty.
        invoice_context_tv.text = invoiceContext

        invoice_header_tv.text = makeInvoiceResultBean.otherInfo


        invoice_header_type_tv.text = makeInvoiceResultBean.headerTyep

        invoice_price_tv.text = "${makeInvoiceResultBean.price}元"


    }

    override fun getLayoutResId(): Int {

        return R.layout.activity_fill_invoice

    }

    override fun onClick(p0: View?) {

        when (p0!!.id) {

            R.id.bottom_submit_bt -> {

                // Submitting silently does nothing when no mekInvoiceType extra was supplied.
                if (makeInvoiceType == 0) {

                    return

                }

                val email = input_email_et.text.toString()

                val remarkStr = fill_remark_et.text.toString()

                // An email is required only for electronic invoices. For paper, the text in the
                // hidden email field is still passed along.
                if (1 == type && email.isEmpty()) {

                    showErrorTips("请输入邮箱")

                    return

                }

                invoicePst.billing(
                    type,
                    makeInvoiceResultBean.invoice_id,
                    makeInvoiceResultBean.invoice_type,
                    makeInvoiceResultBean.record_id,
                    email,
                    remarkStr
                )


            }

        }


    }

    override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {


        when (p1) {

            R.id.e_invoice_rb -> {
                type = 1
                invoiceName = "增值税普通发票(电子)"
                left_tv4.visibility = View.VISIBLE
                input_email_et.visibility = View.VISIBLE
                get_address_tip_tv.visibility = View.GONE
                get_address_tv.visibility = View.GONE
            }
            R.id.p_invoice_rb -> {
                type = 2
                invoiceName = "增值税普通发票(纸质)"
                left_tv4.visibility = View.GONE
                input_email_et.visibility = View.GONE
                get_address_tip_tv.visibility = View.VISIBLE
                get_address_tv.visibility = View.VISIBLE
            }


        }


    }

    override fun onResultSuccess(
        url: String,
        json: String
    ) {

        super.onResultSuccess(url, json)

        // The billing response is recognised by a substring match on the full request URL.
        if (url.contains("invoice/billing")) {

            val bean = GsonUtil.gsonToBean(json, MakeBillResultBean::class.java)

            // In mode 2 the response data is passed through the TransmitDataUtils singleton rather
            // than the intent, and this screen closes.
            if (2 == makeInvoiceType) {

                TransmitDataUtils.getInstance().dataBean = bean.data

                startActivity(MakeInvoiceResultAty::class.java)

                finish()

                return

            }

            // In other modes the event carries the invoice title and a multi-line summary. Its
            // layout depends on the returned type: 1 gives the electronic label with the mail
            // address, any other value gives the paper label with pickup details.
            val event = AllThingsEvent()

            event.isMakeInvoice = true

            event.invoiceName = bean.data.invoice_title

            if (1 == bean.data.type) {

                event.otherInfo =
                    "增值税普通发票(电子)\n${bean.data.invoice_title}\n${bean.data.mail}"

            } else {

                event.otherInfo =
                    "增值税普通发票(纸质)\n${bean.data.invoice_title}\n领取地址：${bean.data.address}\n电话：${bean.data.address}"

            }

            EventBus.getDefault().post(event)

            finish()


        }


    }

}
