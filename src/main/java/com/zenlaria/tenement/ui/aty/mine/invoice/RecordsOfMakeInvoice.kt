/*
 * Lists invoice records with pull-to-refresh and load-more through SmartUtils. Refresh resets page
 * to 1 and load-more increments it, and both ask invoicePst.record for that page. The response
 * replaces the list for page 1 and is appended for any other page. Success, error and exception
 * all end the refresh or loading state. Tapping an item opens InvoiceDetailsAty with that record's
 * id.
 */
package com.zenlaria.tenement.ui.aty.mine.invoice

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.mine.MakeInvoiceAdapter
import com.zenlaria.tenement.bean.invoice.RecordListBean
import com.zenlaria.tenement.http.presenter.InvoicePst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 开票记录
 */
class RecordsOfMakeInvoice : BaseAty(), SmartLayoutListener,
    BaseQuickAdapter.OnItemClickListener {

    private val makeInvoiceAdapter = MakeInvoiceAdapter()
    private val smartUtils = SmartUtils<RecordListBean>()
    private lateinit var invoicePst: InvoicePst
    /**
     * The page of the last request, stepped back when a load-more fails. It stays 0 until the
     * first refresh sets it to 1.
     */
    private var page = 0


    override fun getLayoutResId(): Int = R.layout.activity_records_of_make_invoice

    override fun initializeData() {
        //请求结果回调到 onComplete()
        invoicePst = InvoicePst(this)
        //初始化刷新控件
        SmartUtils.autoRefresh = false
        // Binds the refresh layout, list and adapter, with this activity receiving the onRefresh
        // and onLoading callbacks.
        smartUtils.setViews(
            findViewById<SmartRefreshLayout>(R.id.smart_layout),
            findViewById<RecyclerView>(R.id.smart_rv),
            makeInvoiceAdapter,
            this
        )
    }

    /**
     * The first load goes through the helper's refresh rather than calling record directly.
     */
    override fun requestData() {
        //使用自带的刷新方法刷新数据
        smartUtils.refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        findViewById<TextView>(R.id.center_tv1).text = "开票记录"
        makeInvoiceAdapter.onItemClickListener = this
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        invoicePst.record(page)
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        // After a refresh sets page to 1, each load-more asks for page 2, then 3, and so on.
        page += 1
        invoicePst.record(page)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The block runs only when an item exists at position. Its id comes from that record.
        makeInvoiceAdapter.getItem(position)?.run {
            resetBundle()
            bundle.putInt("id", id)
            startActivity(InvoiceDetailsAty::class.java, bundle)
        }
    }


    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        when {
            url!!.contains("invoice/record") -> {
                (obj as MutableList<RecordListBean>).run {
                    //第一页替换数据，其余页追加
                    when (1) {
                        // This compares the literal 1 against page. The page 1 response replaces
                        // the data, and a page 3 response, for example, is appended.
                        page -> makeInvoiceAdapter.setNewData(this)
                        else -> makeInvoiceAdapter.addData(this)
                    }
                }
                // Ends the refresh or load-more animation only after the data is in the adapter.
                smartUtils.onOverRefreshAndLoadingMore()
            }
        }
    }


    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        if (page > 1) page -= 1
        // Error and exception paths also end the animation so the layout does not stay in its
        // loading state.
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        if (page > 1) page -= 1
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onOffset(value: Int) {
    }

}
