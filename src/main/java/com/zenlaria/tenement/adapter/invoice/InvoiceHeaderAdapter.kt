/*
 * Renders saved invoice headers: type 2 rows are labelled as a company and show the tax number
 * under the title, and every other type value is treated as personal and shows the title alone.
 */
package com.zenlaria.tenement.adapter.invoice

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.invoice.InvoiceHeaderBean
import com.zenlaria.tenement.utils.text.TextStyle

class InvoiceHeaderAdapter : BaseQuickAdapter<InvoiceHeaderBean, BaseViewHolder>(R.layout.item_invoice_header_layout) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: InvoiceHeaderBean?) {
        val headerInfoTv = helper!!.getView<TextView>(R.id.header_info_tv)
        val titleTypeTv = helper.getView<TextView>(R.id.title_type_tv)
        if (2 == item!!.type) {//企业单位
            titleTypeTv.text = "企业单位"
            headerInfoTv.text = item.title + "\n" + "税号: " + item.tax_number
            TextStyle.setTextRelativeSize(headerInfoTv, "\n", 0.8f)
        } else {//个人
            titleTypeTv.text = "个人"
            headerInfoTv.text = item.title
        }
        //删除发票抬头
        helper.addOnClickListener(R.id.delete_iv)
    }
}
