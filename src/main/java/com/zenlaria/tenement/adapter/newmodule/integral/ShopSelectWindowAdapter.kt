/*
 * Shows the spec options in a popup list and keeps exactly one of them highlighted. convert styles
 * each row from its isSelect flag. eliminateData clears every flag, sets the chosen one and
 * redraws the whole list.
 */
package com.zenlaria.tenement.adapter.newmodule.integral

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopSelectBean

@SuppressLint("ResourceAsColor")
class ShopSelectWindowAdapter : BaseQuickAdapter<IntegralShopSelectBean.GaugeBean, BaseViewHolder>(R.layout.adapter_shop_popup_window_layout) {


    /**
     * A selected row gets white text on one drawable, and an unselected row gets dark text on the
     * other. Both branches set colour and background, so a recycled view never keeps the old
     * style.
     */
    override fun convert(helper: BaseViewHolder?, item: IntegralShopSelectBean.GaugeBean?) {
        helper!!.run {
            val textview = getView<TextView>(R.id.text)
            textview.text = item!!.describe
            if (item.isSelect) {
                textview.setTextColor(textview.context.resources.getColor(R.color.white))
                textview.setBackgroundResource(R.drawable.shape_rent_df_style)
            } else {
                textview.setTextColor(textview.context.resources.getColor(R.color.color_33312F))
                textview.setBackgroundResource(R.drawable.shape_rent_search_style)
            }
        }
    }


    /**
     * 只选中传入的规格
     */
    fun eliminateData(tem: IntegralShopSelectBean.GaugeBean) {
        val mData = data
        for (bean in mData) {
            // Clears every item first, so at most one item from data stays selected.
            bean.isSelect = false
        }
        // tem is flagged even if it is not in data. In that case no visible row ends up selected.
        tem.isSelect = true
        notifyDataSetChanged()
    }
}
