/*
 * Binds prepayment choices to the same row layout as the recharge list, showing lastStr as each
 * row's label and styling it by the item's selection flag.
 */
package com.zenlaria.tenement.adapter.homepager.payment

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.payment.PrePayBean

class PrePayAdapter : BaseQuickAdapter<PrePayBean, BaseViewHolder>(R.layout.item_pre_pay_layout) {
    override fun convert(helper: BaseViewHolder?, item: PrePayBean?) {
        val preTv = helper!!.getView<TextView>(R.id.item_pre_pay_tv)
        preTv.text = item!!.lastStr

        // Both branches reset background and text color, so recycled rows drop the selected look
        // of earlier items.
        if (item.isSelected) {
            preTv.setBackgroundResource(R.drawable.shape_themr_sytyle)
            preTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
        } else {
            preTv.setBackgroundResource(R.drawable.pre_pat_style)
            preTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
        }


    }
}
