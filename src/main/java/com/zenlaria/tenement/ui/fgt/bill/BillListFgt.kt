/*
 * Shows one type of bill as a paged, selectable list and turns the user's selection into an
 * invoice request. The presenter's list results arrive in onComplete, where page 1 replaces the
 * adapter data and later pages are appended. Item taps and the public setDataSelect both recompute
 * the selected total in allPrice, then report it with an all-selected flag through an EventBus
 * event. nextStep rebuilds the selection, stores the request in TransmitDataUtils and opens the
 * invoice header screen. Type and position come only from newInstance, and initializeData must run
 * before any refresh because it creates the presenter.
 */
package com.zenlaria.tenement.ui.fgt.bill

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.config.Config
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.invoice.InvoiceBillAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.invoice.PropertyListBean
import com.zenlaria.tenement.bean.invoice.TempCarListBean
import com.zenlaria.tenement.bean.mine.bill.BillItemBean
import com.zenlaria.tenement.bean.request.MakeInvoiceResultBean
import com.zenlaria.tenement.http.presenter.InvoicePst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.aty.invoice.InvoiceHeaderListAty
import com.zenlaria.tenement.ui.base.BaseLazyFgt
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.SmartUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout

import java.math.BigDecimal

import kotlinx.android.synthetic.main.fragment_bill_list.*

import org.greenrobot.eventbus.EventBus

class BillListFgt : BaseLazyFgt(), BaseQuickAdapter.OnItemClickListener, SmartLayoutListener {

    private var billPosition = 0 // 账单位置
    private var billType = 0 // 账单类型
    private lateinit var invoicePst: InvoicePst

    private val smartUtils = SmartUtils<BillItemBean>()
    private val billAdapter = InvoiceBillAdapter()
    private var page = 1
    private var allPrice: BigDecimal = BigDecimal("0.00")

    companion object {
        @JvmStatic
        fun newInstance(billType: Int, billPosition: Int) =
                BillListFgt().apply {
                    // These values are stored in fields and also in the fragment arguments
                    // bundle.
                    this.billPosition = billPosition
                    this.billType = billType
                    arguments = Bundle().apply {
                        putInt("billType", billType)
                        putInt("billPosition", billPosition)
                    }
                }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_bill_list
    }

    override fun initializeData() {
        arguments?.let {
            billType = it.getInt("billType", billType)
            billPosition = it.getInt("billPosition", billPosition)
        }
        invoicePst = InvoicePst(this)
        // Auto refresh is turned off, so the first load happens only when requestData calls
        // refreshData.
        SmartUtils.autoRefresh = false
        smartUtils.setViews(smart_layout3, smart_rv3, billAdapter, this)

        resetLayout()
    }

    /**
     * Shows the empty-state layout instead of the list whenever the adapter holds no items. It is
     * called at startup and after each first-page load.
     */
    private fun resetLayout() {
        if (billAdapter.data.isEmpty()) {
            no_data_layout.visibility = View.VISIBLE
            smart_rv3.visibility = View.GONE
        } else {
            no_data_layout.visibility = View.GONE
            smart_rv3.visibility = View.VISIBLE
        }
    }

    override fun requestData() {
        smartUtils.refreshData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        billAdapter.onItemClickListener = this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = billAdapter.getItem(position)
        if (null == item) return

        // Items that already have an invoice cannot be toggled; tapping them does nothing.
        if (!item.isMakeOut) {//非开发票状态下的
            item.isSelected = !item.isSelected
            billAdapter.notifyItemChanged(position)

            // The total is rebuilt from zero on every tap rather than adjusted by the tapped
            // amount, so it always matches the current selection.
            allPrice = BigDecimal("0.00")

            var makeInvoiceCount = 0 // 已开发票的数量
            var selectedInvoiceCount = 0 // 己选择开发票的数量
            for (datum in billAdapter.data) {
                if (datum.isMakeOut) {
                    makeInvoiceCount ++
                } else if (datum.isSelected) {
                    selectedInvoiceCount ++
                }
            }
            for (datum in billAdapter.data) {
                if (!datum.isMakeOut && datum.isSelected) {
                    // Adding to a scale-2 zero keeps two decimals, for example 0.00 plus 12.5
                    // gives 12.50.
                    allPrice = allPrice.add(BigDecimal(datum.amount))
                }
            }
            // The list counts as fully selected when every item is either invoiced or selected.
            // For example, 3 invoiced plus 7 selected out of 10 sends true.
            if ((selectedInvoiceCount + makeInvoiceCount) >= billAdapter.itemCount) {
                invoiceOperation(true)
            } else {
                invoiceOperation(false)
            }
        }
    }

    /**
     * 设置全部选择状态
     */
    fun setDataSelect(select: Boolean) {
        // Only items without an invoice change state. The total includes their amounts only when
        // selecting, so deselecting all reports 0.00.
        allPrice = BigDecimal("0.00")
        val data = billAdapter.data
        for (datum in data) {
            if (!datum.isMakeOut) {
                datum.isSelected = select
                if (select) {
                    allPrice = allPrice.add(BigDecimal(datum.amount))
                }
            }
        }
        invoiceOperation(select)
        // Passing the same list back makes the adapter redraw every row with its new selection
        // state.
        billAdapter.setNewData(data)
    }

    /**
     * Sends the select-all state and the total as a string to whoever subscribes to
     * AllThingsEvent.
     */
    private fun invoiceOperation(billAllSelect: Boolean) {
        val allThingsEvent = AllThingsEvent()
        allThingsEvent.isMakeInvoiceOperation = true
        allThingsEvent.isBillAllSelect = billAllSelect
        allThingsEvent.allSelectedPrice = allPrice.toString()
        EventBus.getDefault().post(allThingsEvent)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts at page 1, and onComplete uses page 1 to decide whether to
        // replace or append.
        page = 1
        invoicePst.getInvoiceList(billType, page)
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, so onComplete sees the page number that was
        // just asked for.
        page ++
        invoicePst.getInvoiceList(billType, page)
    }

    fun nextStep() {
        var sbSelect = StringBuilder()
        allPrice = BigDecimal("0.00")
        var selectCount = 0 // 选中的总数

        val data = billAdapter.data
        for (datum in data) {
            if (datum.isSelected) {
                ++ selectCount
                sbSelect.append(datum.id)
                sbSelect.append(",")
                allPrice = allPrice.add(BigDecimal(datum.amount))
            }
        }
        // With nothing selected, an error tip is shown and no request is built.
        if (selectCount <= 0) {
            showErrorTips("请选择开票数据")
            return
        }

        val makeInvoiceResultBean = MakeInvoiceResultBean()
        makeInvoiceResultBean.uid = Config.getToken()
        makeInvoiceResultBean.invoice_type = billType
        // Drops the trailing comma left by the loop, for example "5,9," becomes "5,9". The count
        // check above guarantees the string is not empty.
        makeInvoiceResultBean.record_id = sbSelect.substring(0, sbSelect.length - 1)
        makeInvoiceResultBean.price = allPrice.toString()
        // The request is handed over through this shared holder rather than the bundle, so the
        // next screen must read it from there.
        TransmitDataUtils.getInstance().makeInvoiceResultBean = makeInvoiceResultBean

        bundle = Bundle()
        bundle.putInt("mekInvoiceType", 2)
        startActivity(InvoiceHeaderListAty::class.java, bundle)
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        if (1 == billType) {
            // Each bill type accepts only the response for its own list request. Other responses
            // fall through to the next check and are ignored.
            if (url!!.contains("invoice/property")) {
                val lst = obj as MutableList<PropertyListBean>
                if (1 == page) {
                    billAdapter.setNewData(DataUtils.getNewPropertyList(lst))
                    resetLayout()
                } else {
                    billAdapter.addData(DataUtils.getNewPropertyList(lst))
                }
                smartUtils.onOverRefreshAndLoadingMore()
                return
            }
        }

        if (2 == billType) {
            if (url!!.contains("invoice/tempCar")) {
                val lst = obj as MutableList<TempCarListBean>
                if (1 == page) {
                    billAdapter.setNewData(DataUtils.getTempCarList(lst))
                    resetLayout()
                } else {
                    billAdapter.addData(DataUtils.getTempCarList(lst))
                }
                smartUtils.onOverRefreshAndLoadingMore()
                return
            }
        }

        if (3 == billType) {
            if (url!!.contains("invoice/monthCar")) {
                // Month-car results use the same bean type as temp-car results but are converted
                // by a different DataUtils method.
                val lst = obj as MutableList<TempCarListBean>
                if (1 == page) {
                    billAdapter.setNewData(DataUtils.getMonthCarList(lst))
                    resetLayout()
                } else {
                    billAdapter.addData(DataUtils.getMonthCarList(lst))
                }
                smartUtils.onOverRefreshAndLoadingMore()
                return
            }
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        if (page > 1) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        if (page > 1) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onOffset(value: Int) {

    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {

    }

}
