/*
 * Fills each invoice-record row from a RecordListBean: the creation time, type, tax name, status
 * and amount go into text views of item_make_invoice_layout, and the status is tinted by its
 * value.
 */
package com.zenlaria.tenement.adapter.mine

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.invoice.RecordListBean

class MakeInvoiceAdapter : BaseQuickAdapter<RecordListBean, BaseViewHolder>(R.layout.item_make_invoice_layout) {

    override fun convert(helper: BaseViewHolder?, item: RecordListBean?) {
        val makeInvoiceTv = helper!!.getView<TextView>(R.id.make_invoice_tv)
        val invoiceTypeTv = helper.getView<TextView>(R.id.invoice_type_tv)
        val invoiceOfTv = helper.getView<TextView>(R.id.invoice_of_tv)
        val invoiceStatusTv = helper.getView<TextView>(R.id.invoice_status_tv)
        val invoicePriceTv = helper.getView<TextView>(R.id.invoice_price_tv)

        makeInvoiceTv.text = item!!.create_time
        invoiceTypeTv.text = item.type
        invoiceOfTv.text = item.tax_name

        // Only an exact match with the invoiced status text turns black, and every other status
        // gets the tab color. Setting a color in both branches keeps a recycled row from keeping
        // an old tint.
        if (item.status == "已开票") {
            invoiceStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
        } else {
            invoiceStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_color))
        }
        invoiceStatusTv.text = item.status
        invoicePriceTv.text = "￥ " + item.amount
    }
}
