/*
 * Binds each bill in the invoice flow to one list row, with an optional section title above it and
 * a selection icon whose image depends on invoicing and selection state. BaseQuickAdapter calls
 * convert for every visible row with a recycled holder, so each view's visibility and image are
 * set again on every bind. The selection flags are only read here; changing them and refreshing
 * the list happen outside this adapter.
 */
package com.zenlaria.tenement.adapter.invoice

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.mine.bill.BillItemBean

class InvoiceBillAdapter : BaseQuickAdapter<BillItemBean, BaseViewHolder>(R.layout.item_invoice_bill_layout) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: BillItemBean?) {
        //标题栏
        val titleTv = helper!!.getView<TextView>(R.id.tool_title_tv)
        // Hide the title first and reveal it only when isShowTitle is true, so a recycled row
        // never keeps a title from an earlier item.
        titleTv.visibility = View.GONE
        titleTv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color))
        titleTv.text = item!!.title
        if (item.isShowTitle) {
            titleTv.visibility = View.VISIBLE
        }
        //内容
        val statusIv = helper.getView<ImageView>(R.id.select_status_iv)
        val houseNameTv = helper.getView<TextView>(R.id.house_name_tv)
        val billStatusTv = helper.getView<TextView>(R.id.bill_status_tv)
        val priceTv = helper.getView<TextView>(R.id.bill_item_price_tv)
        val timeTv = helper.getView<TextView>(R.id.time_tv)

        houseNameTv.text = item.showText
        billStatusTv.text = "已开票"
        priceTv.text = "￥" + item.amount + "元"
        timeTv.text = item.otherInfo
        if (item.isMakeOut) {//已开票
            statusIv.setImageResource(R.drawable.ic_can_not_select)
            billStatusTv.visibility = View.VISIBLE
        } else {
            billStatusTv.visibility = View.GONE
            if (item.isSelected) {
                statusIv.setImageResource(R.drawable.ic_selected)
            } else {
                statusIv.setImageResource(R.drawable.ic_un_selected)
            }
        }
    }
}
