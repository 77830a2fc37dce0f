/*
 * Builds the bill selection list for invoicing, where item type 0 is a section title and type 1 is
 * a bill row. Title rows show the bill title name on the background colour; bill rows show house,
 * amount and time, plus a status icon. The selection and invoiced flags are read from
 * billItemBean, so toggling a selection means changing that bean and rebinding the row.
 */
package com.zenlaria.tenement.adapter.mine

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.mine.bill.MakeInvoiceBean

class BillAdapter(list: List<MakeInvoiceBean>) : BaseMultiItemQuickAdapter<MakeInvoiceBean, BaseViewHolder>(list) {

    init {
        addItemType(0, R.layout.item_tools_title_rv_layout)
        addItemType(1, R.layout.item_bill_rv_layout)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MakeInvoiceBean?) {

        //标题栏
        if (item!!.itemType == 0) {
            val toolTitleTv = helper!!.getView<TextView>(R.id.tool_title_tv)
            toolTitleTv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color))
            val billTitleBean = item.billTitleBean
            toolTitleTv.text = billTitleBean.name
        } else {
            //内容
            val statusIv = helper!!.getView<ImageView>(R.id.select_status_iv)
            val houseNameTv = helper.getView<TextView>(R.id.house_name_tv)
            val billStatusTv = helper.getView<TextView>(R.id.bill_status_tv)
            val priceTv = helper.getView<TextView>(R.id.bill_item_price_tv)
            val timeTv = helper.getView<TextView>(R.id.time_tv)

            val billItemBean = item.billItemBean
            houseNameTv.text = billItemBean.showText
            priceTv.text = billItemBean.amount + "元"
            timeTv.text = billItemBean.otherInfo
            // Reset the status label and icon to their invoiced look first, so a recycled row
            // starts from a known state before the branches below.
            billStatusTv.visibility = View.GONE
            statusIv.setImageResource(R.drawable.ic_can_not_select)
            // Bills that are already invoiced keep the unselectable icon and show the label; the
            // others show the selected or unselected icon.
            if (billItemBean.isMakeOut) {//已开票
                billStatusTv.visibility = View.VISIBLE
            } else {
                if (billItemBean.isSelected) {
                    statusIv.setImageResource(R.drawable.ic_selected)
                } else {
                    statusIv.setImageResource(R.drawable.ic_un_selected)
                }
            }
        }

    }
}
