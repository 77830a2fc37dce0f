/*
 * Binds recharge options to single-text rows, showing each title and choosing the row's background
 * and text color from the item's selection flag, which callers set before refreshing the list.
 */
package com.zenlaria.tenement.adapter.homepager.payment

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.prepay.RechargeListBean

class HousePerpayAdapter : BaseQuickAdapter<RechargeListBean, BaseViewHolder>(R.layout.item_pre_pay_layout) {

    override fun convert(helper: BaseViewHolder?, item: RechargeListBean?) {
        val preTv = helper!!.getView<TextView>(R.id.item_pre_pay_tv)
        preTv.text = item!!.title

        // Both branches set background and color, so a recycled row never keeps the highlighted
        // style of an earlier item.
        if (item.isSelected) {
            preTv.setBackgroundResource(R.drawable.shape_themr_sytyle)
            preTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
        } else {
            preTv.setBackgroundResource(R.drawable.pre_pat_style)
            preTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
        }
    }

}
