/*
 * Shows one invoice record per row, with its title and creation time on two lines of one text view
 * and its amount beside them.
 */
package com.zenlaria.tenement.adapter.invoice

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.invoice.InvoiceListBean
import com.zenlaria.tenement.utils.text.TextStyle

class InvoiceDetailsAdapter : BaseQuickAdapter<InvoiceListBean, BaseViewHolder>(R.layout.item_invoice_details_layout) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: InvoiceListBean?) {
        val detailsTv = helper!!.getView<TextView>(R.id.details_tv)
        val detailsPriceTv = helper.getView<TextView>(R.id.details_price_tv)
        detailsTv.text = item!!.title + "\n" + item.create_time
        detailsPriceTv.text = item.amount + "元"
        // Passes the newline as the marker to setTextRelativeSize with a 0.8 ratio and a hint
        // colour, so the text must already contain it.
        TextStyle.setTextRelativeSize(detailsTv, "\n", 0.8f, R.color.hind_text_color)
    }
}
