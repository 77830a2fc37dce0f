/*
 * Shows the invoice application screen, with one BillListFgt page for each invoice type in a
 * ViewPager that is linked to the tab layout. The presenter is created in initializeData and
 * typeName is requested in requestData. onComplete then builds the pages and sets up two maps
 * keyed by page index, one for the select-all state and one for the selected amount. When the page
 * changes, the checkbox and amount are restored from those maps and the state is pushed into that
 * page's fragment. The fragment reports back through allThingsEvent, which updates the maps for
 * the current page.
 */
package com.zenlaria.tenement.ui.aty.mine.invoice

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.mine.InvoiceVpAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.invoice.InvoiceTypeBean
import com.zenlaria.tenement.bean.vp_page.PageFgtBean
import com.zenlaria.tenement.http.presenter.InvoicePst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.fgt.bill.BillListFgt
import android.support.v4.view.ViewPager
import kotlinx.android.synthetic.main.activity_my_bill.*

/**
 * 申请发票
 */
class MyBillAty : BaseAty(), View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * 发票下面的页面
     */
    private val list = mutableListOf<PageFgtBean>()
    /**
     * 发票种类的adapter
     */
    private lateinit var billAdapter: InvoiceVpAdapter
    /**
     * 发票数据请求类
     */
    private lateinit var invoicePst: InvoicePst

    /**
     * 当前选中的是哪一个发票种类
     */
    private var pageSelected = 0
    /**
     * 记录发票种类全选状态
     */
    private val allSelectedMap = mutableMapOf<Int, Boolean>()
    /**
     * 记录发票种类选中的金额
     */
    private val allPriceMap = mutableMapOf<Int, String>()

    override fun getLayoutResId(): Int = R.layout.activity_my_bill

    override fun initializeData() {
        //请求结果回调到 onComplete()
        invoicePst = InvoicePst(this)
    }

    override fun requestData() {
        //请求发票种类的数据
        invoicePst.typeName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.bill_view)
        findViewById<TextView>(R.id.title_tv2).text = "申请发票"
        findViewById<TextView>(R.id.title_right_tv).text = "开票记录"

        findViewById<TextView>(R.id.title_right_tv).setOnClickListener(this)
        do_next_bt.setOnClickListener(this)
        all_selected_cb.setOnClickListener(this)
        //页面切换监听
        bill_view_pager.addOnPageChangeListener(this)

    }

    // Only the typeName response is handled. The pages, the adapter and the per-page maps are all
    // built from it at once.
    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        when {
            //发票种类数据
            url!!.contains("invoice/typeName") -> {
                (obj as MutableList<InvoiceTypeBean>).forEach {
                    // Each type gets its invoice_type and its index in the response. That index
                    // equals its page index because pages are appended in response order into an
                    // empty list.
                    list.add(
                        PageFgtBean(
                            BillListFgt.newInstance(it.invoice_type, obj.indexOf(it)),
                            it.type_name, 0
                        )
                    )
                }
                // The adapter is created only after every page has been added, so the ViewPager
                // sees the full list.
                billAdapter = InvoiceVpAdapter(list, supportFragmentManager)
                //设置发票种类的数据
                bill_view_pager.adapter = billAdapter
                //设置发票种类关联
                bill_tab_layout.setupWithViewPager(bill_view_pager)

                //发票种类全选状态数据初始化
                list.indices.forEach {
                    // Every page starts unchecked with "0.00". For example, three types give keys
                    // 0, 1 and 2. These entries must exist before onPageSelected reads them with
                    // !!.
                    allSelectedMap[it] = false
                    allPriceMap[it] = "0.00"
                }

            }
        }
    }

    /**
     * 发票下的内容滑动选中后回调
     */
    @SuppressLint("SetTextI18n")
    override fun onPageSelected(position: Int) {
        // Stored so that later clicks and events apply to the page now shown.
        pageSelected = position
        //进入页面切换到下个页面的时候切换到对应页面的选中状态
        all_selected_cb.isChecked = allSelectedMap[pageSelected]!!
        select_price_tv.text = "开票金额:￥${allPriceMap[pageSelected]}"
        //发票明细下的全选
        (list[pageSelected].fragment as BillListFgt).setDataSelect(all_selected_cb.isChecked)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }


    // Every action here targets the fragment of pageSelected, not any other page.
    override fun onClick(v: View?) {
        when (v!!.id) {
            //申请的下一步的操作
            R.id.do_next_bt -> (list[pageSelected].fragment as BillListFgt).nextStep()
            //发票明细项全选
            R.id.all_selected_cb -> {
                //记录当前状态
                allSelectedMap[pageSelected] = all_selected_cb.isChecked
                (list[pageSelected].fragment as BillListFgt).setDataSelect(all_selected_cb.isChecked)
            }
            //开票记录
            com.brasaria.frame.R.id.title_right_tv -> {
                startActivity(RecordsOfMakeInvoice::class.java)
            }
        }
    }

    /**
     * 操作发票明细项后回调，反馈状态和价格
     */
    @SuppressLint("SetTextI18n")
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Events without the invoice flag are ignored. Handled events are applied to pageSelected,
        // so both the checkbox and the stored amount change only for the current page.
        if (allThingsEvent.isMakeInvoiceOperation) {
            all_selected_cb.isChecked = allThingsEvent.isBillAllSelect
            allSelectedMap[pageSelected] = allThingsEvent.isBillAllSelect
            allPriceMap[pageSelected] = allThingsEvent.allSelectedPrice
            select_price_tv.text = "开票金额:￥${allThingsEvent.allSelectedPrice}"
            Log.e("=====全选价格=====", allThingsEvent.allSelectedPrice)
        }
    }
}
