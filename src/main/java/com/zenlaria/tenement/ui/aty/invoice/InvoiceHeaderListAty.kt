/*
 * Lists the user's invoice headers and, when opened with a nonzero "mekInvoiceType" extra, lets
 * the user pick one for an invoice being filled in. requestData calls InvoicePst.list, and the
 * reply comes back through onComplete on the "invoice/lists" URL to fill the adapter. Deleting is
 * a two-step flow: onItemChildClick records the row in operationPos and asks for confirmation. On
 * confirm, InvoicePst.delete is called, and onResultSuccess later removes that same row. An
 * AllThingsEvent flagged isAddInvoiceHeader reloads the list, so headers added on AddHeaderAty
 * show up here.
 */
package com.zenlaria.tenement.ui.aty.invoice

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.config.Config
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.invoice.InvoiceHeaderAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.invoice.DeleteRequestBean
import com.zenlaria.tenement.bean.invoice.InvoiceHeaderBean
import com.zenlaria.tenement.bean.request.MakeInvoiceResultBean
import com.zenlaria.tenement.http.presenter.InvoicePst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.DialogUtils
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils

class InvoiceHeaderListAty : BaseAty(), BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private lateinit var invoicePst: InvoicePst
    private val invoiceHeaderAdapter: InvoiceHeaderAdapter = InvoiceHeaderAdapter()
    /**
     * Zero means browse only, so row taps do nothing; any other value turns taps into a selection
     * and is passed on to FillInvoiceAty.
     */
    private var makeInvoiceType: Int = 0
    /**
     * Position of the last row whose child view was tapped, or -1 before any tap; onResultSuccess
     * uses it to know which row to drop.
     */
    private var operationPos: Int = -1

    override fun initializeData() {
        this.invoicePst = InvoicePst(this)
        this.makeInvoiceType = this.intent.getIntExtra("mekInvoiceType", 0)
        // The adapter shows this layout when the header list is empty.
        var view: View = layoutInflater.inflate(R.layout.app_no_data_layout, null)
        this.invoiceHeaderAdapter.setEmptyView(view)
    }

    override fun requestData() {
        this.invoicePst.list()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setBarStyle(R.id.app_title_layout2)
        val barTitleTv: TextView = this.findViewById(R.id.title_tv2)
        barTitleTv.setText("发票抬头")
        var invoiceHeaderRv: RecyclerView = this.findViewById(R.id.invoice_header_rv)
        RecyclerViewUtils.setLinearManager(invoiceHeaderRv)
        invoiceHeaderRv = this.findViewById(R.id.invoice_header_rv)
        invoiceHeaderRv.adapter = this.invoiceHeaderAdapter
        this.invoiceHeaderAdapter.setOnItemClickListener(this)
        this.invoiceHeaderAdapter.setOnItemChildClickListener(this)
        val addInvoiceHeaderBt: Button = this.findViewById(R.id.add_invoice_header_bt) as Button
        addInvoiceHeaderBt.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.add_invoice_header_bt -> this.startActivity(AddHeaderAty::class.java)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // getItem gives null for a position outside the data, and the tap is then ignored.
        val dataBean: InvoiceHeaderBean = this.invoiceHeaderAdapter.getItem(position) ?: return
        if (this.makeInvoiceType != 0) {
            val makeInvoiceResultBean: MakeInvoiceResultBean = TransmitDataUtils.getInstance().makeInvoiceResultBean
            makeInvoiceResultBean.setInvoice_id(dataBean.id)
            // Type 2 is treated as a company header, showing the title and tax number on two
            // lines: title "A" with tax number "123" gives "A\n123". Every other type is shown as
            // a personal header with the title only.
            if (2 == dataBean.type) {
                makeInvoiceResultBean.otherInfo = "${dataBean.title}\n${dataBean.tax_number}"
                makeInvoiceResultBean.headerTyep = "企业单位"
            } else {
                makeInvoiceResultBean.otherInfo = dataBean.title
                makeInvoiceResultBean.headerTyep = "个人"
            }
            TransmitDataUtils.getInstance().makeInvoiceResultBean = makeInvoiceResultBean
            this.resetBundle()
            this.bundle.putInt("mekInvoiceType", this.makeInvoiceType)
            this.startActivity(FillInvoiceAty::class.java, this.bundle)
            // Closing this screen means back from FillInvoiceAty skips the picker.
            this.finish()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Recorded before the delete is confirmed, because the network reply carries no row
        // position.
        this.operationPos = position
        val dataBean: InvoiceHeaderBean = this.invoiceHeaderAdapter.getItem(position) ?: return
        when (view!!.id) {
            R.id.delete_iv -> DialogUtils.showMyDialog(this, "提示", "确定要删除吗？", "删除", "取消", object : DialogUtils.OnDialogClickListener {
                override fun onConfirm() {
                    val deleteRequestBean = DeleteRequestBean()
                    deleteRequestBean.uid = Config.getToken()
                    deleteRequestBean.id = dataBean.id
                    // The token and id go straight to the presenter; success is reported through
                    // onResultSuccess with a URL containing "invoice/delete".
                    invoicePst.delete(Config.getToken(), dataBean.id.toString())
                }

                override fun onCancel() {
                }
            })
        }
    }

    override fun onComplete(url: String?, result: Any?) {
        super.onComplete(url, result)
        // Responses are told apart by a substring of their URL, and a list reply's result is cast
        // to a list of headers.
        if (url!!.contains("invoice/lists")) {
            var dataBeen: MutableList<InvoiceHeaderBean> = result as MutableList<InvoiceHeaderBean>
            this.invoiceHeaderAdapter.setNewData(dataBeen)
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("invoice/delete")) {
            this.showRightTips("删除成功")
            // removeAt followed by notifyItemRemoved updates only that row instead of redrawing
            // the whole list.
            if (-1 != this.operationPos) {
                this.invoiceHeaderAdapter.data.removeAt(this.operationPos)
                this.invoiceHeaderAdapter.notifyItemRemoved(this.operationPos)
            }
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        if (allThingsEvent.isAddInvoiceHeader) {
            this.requestData()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_invoice_header_list
    }
}
