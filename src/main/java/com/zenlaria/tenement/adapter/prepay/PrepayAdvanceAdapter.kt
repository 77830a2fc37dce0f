/*
 * Binds one advance payment per row, showing its title and its amount prefixed with the yuan sign.
 */
package com.zenlaria.tenement.adapter.prepay

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.prepay.PrepayAdvanceBean

class PrepayAdvanceAdapter : BaseQuickAdapter<PrepayAdvanceBean.DataBean.AdvanceListBean, BaseViewHolder>
    (R.layout.item_prepay_advance_layout) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: PrepayAdvanceBean.DataBean.AdvanceListBean?) {
        val prepayTitle: TextView = helper!!.getView(R.id.prepay_title_tv)
        val prepayAmount: TextView = helper.getView(R.id.prepay_amount_tv)
        prepayTitle.text = item!!.title
        // The sign is joined as text in front of amount, so amount is shown exactly as it arrives,
        // with no number formatting.
        prepayAmount.text = "￥" + item.amount
    }
}
