/*
 * Shows one invoice record: a header with status, type, title details, content, total and either a
 * mailing or a pickup block, above a list of line items. initializeData reads the record id from
 * the launching intent, inflates the header, caches its views and attaches it to the adapter.
 * requestData then calls InvoicePst.recordDetail for that id. The reply fills the cached header
 * views and replaces the adapter's rows, so invoiceId and those views must be assigned before a
 * request or reply runs.
 */
package com.zenlaria.tenement.ui.aty.mine.invoice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.invoice.InvoiceDetailsAdapter
import com.zenlaria.tenement.bean.invoice.InvoiceDetailsBean
import com.zenlaria.tenement.http.presenter.InvoicePst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import kotlinx.android.synthetic.main.activity_invoice_details.*

/**
 * 开票明细
 */
class InvoiceDetailsAty : BaseAty() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text = "开票明细"
    }

    private lateinit var invoicePst: InvoicePst
    override fun initializeData() {
        invoicePst = InvoicePst(this)
        // A missing "id" extra yields 0, and that value is still sent to recordDetail.
        invoiceId = intent.getIntExtra("id", 0)

        // Inflated with no parent; the adapter hosts this view as its header row.
        val headerView = layoutInflater.inflate(R.layout.aty_invoice_details_header_layout, null)
        invoiceStatusTv = headerView.findViewById(R.id.invoice_status_tv)
        invoiceTypeTv = headerView.findViewById(R.id.invoice_type_tv)
        headerInfoTv = headerView.findViewById(R.id.header_info_tv)
        titleTypeTv = headerView.findViewById(R.id.title_type_tv)
        invoiceContentTv = headerView.findViewById(R.id.invoice_content_tv)
        invoicePriceTv = headerView.findViewById(R.id.invoice_price_tv)
        invoiceMailTv = headerView.findViewById(R.id.invoice_mail_tv)
        invoiceGetAddressTv = headerView.findViewById(R.id.invoice_get_address_tv)
        invoiceLayout1 = headerView.findViewById(R.id.invoice_layout1)
        invoiceLayout2 = headerView.findViewById(R.id.invoice_layout2)

        invoiceDetailsAdapter.setHeaderView(headerView)
        RecyclerViewUtils.setLinearManager(invoice_details_rv)
        invoice_details_rv.setHasFixedSize(true)
        invoice_details_rv.adapter = invoiceDetailsAdapter
    }

    private val invoiceDetailsAdapter = InvoiceDetailsAdapter()
    private lateinit var invoiceStatusTv: TextView//开票状态
    private lateinit var invoiceTypeTv: TextView//开票类型
    private lateinit var headerInfoTv: TextView//抬头信息
    private lateinit var titleTypeTv: TextView//抬头类型
    private lateinit var invoiceContentTv: TextView//发票内容
    private lateinit var invoicePriceTv: TextView//合计

    // These are two alternative delivery blocks; the reply hides the one that does not apply.
    private lateinit var invoiceLayout1: LinearLayout
    private lateinit var invoiceLayout2: LinearLayout
    private lateinit var invoiceMailTv: TextView//收票地址
    private lateinit var invoiceGetAddressTv: TextView//领票地址

    override fun requestData() {
        invoicePst.recordDetail(invoiceId)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_invoice_details
    }

    private var invoiceId = 0

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("invoice/recordDetail")) {
            val invoiceDetailsBean = GsonUtil.gsonToBean(json, InvoiceDetailsBean::class.java)
            invoiceStatusTv.text = invoiceDetailsBean.data.status
            invoiceTypeTv.text = invoiceDetailsBean.data.type_name
            // An invoice_type of 2 shows the title as a company's, with the tax number on a second
            // line. Any other value is shown as a personal title with no tax number.
            if (2 == invoiceDetailsBean.data.invoice_type) {
                headerInfoTv.text = invoiceDetailsBean.data.invoice_title + "\n" + invoiceDetailsBean.data.invoice_tax_number
                titleTypeTv.text = "企业单位"
            } else {
                headerInfoTv.text = invoiceDetailsBean.data.invoice_title
                titleTypeTv.text = "个人"
            }

            // Only the exact string "1" selects the mailing block; any other value, including
            // null, shows the pickup block.
            if ("1" == invoiceDetailsBean.data.type) {//1 邮寄 2 自领
                invoiceLayout2.visibility = View.GONE
                invoiceMailTv.text = invoiceDetailsBean.data.mail
            } else {
                invoiceLayout1.visibility = View.GONE
                // Address and phone are joined with no separator between them.
                invoiceGetAddressTv.text = invoiceDetailsBean.data.address + invoiceDetailsBean.data.tel
            }
            // The content gets a leading asterisk, and the amount gets the currency unit appended.
            invoiceContentTv.text = "*" + invoiceDetailsBean.data.tax_name
            invoicePriceTv.text = invoiceDetailsBean.data.amount + "元"

            // This replaces the rows rather than appending them, so a repeated reply never
            // duplicates line items.
            invoiceDetailsAdapter.setNewData(invoiceDetailsBean.data.lists)
        }
    }
}
