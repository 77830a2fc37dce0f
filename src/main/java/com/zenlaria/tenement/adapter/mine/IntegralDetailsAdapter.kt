/*
 * Shows points history rows with the source, the creation time and a third column made from type
 * and integral.
 */
package com.zenlaria.tenement.adapter.mine

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.mine.integral.IntegralItemBean

class IntegralDetailsAdapter : BaseQuickAdapter<IntegralItemBean, BaseViewHolder>(R.layout.item_integral_details_layout) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: IntegralItemBean?) {
        val item1Tv = helper!!.getView<TextView>(R.id.item_tv1)
        val item2Tv = helper.getView<TextView>(R.id.item_tv2)
        val item3Tv = helper.getView<TextView>(R.id.item_tv3)
        item1Tv.text = item!!.source
        item2Tv.text = item.create_time
        // The two values are joined with no separator, so whatever type holds appears directly
        // before the points value.
        item3Tv.text = item.type + item.integral
    }
}
