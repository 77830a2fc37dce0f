/*
 * Shows a city index list in which items with cityType 1 are letter headers and all other items
 * are city names. Both item types registered in init use the same text layout, so the background
 * colour is what tells headers from cities.
 */
package com.zenlaria.tenement.adapter.login

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.project.city.CityDataBean

class CityAdapter(list: List<CityDataBean>) : BaseMultiItemQuickAdapter<CityDataBean, BaseViewHolder>(list) {

    init {
        addItemType(1, R.layout.item_text_layout)
        addItemType(2, R.layout.item_text_layout)
    }

    /**
     * Branches on cityType, not on the registered item type, and reads cityTitleBean for headers
     * and childBean for cities.
     */
    override fun convert(helper: BaseViewHolder?, item: CityDataBean?) {
        if (1 == item!!.cityType) {
            val itemTextTv: TextView = helper!!.getView(R.id.item_text_tv)
            itemTextTv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color))
            val cityTitleBean = item.cityTitleBean
            itemTextTv.text = cityTitleBean.en
        } else {
            val itemTextTv: TextView = helper!!.getView(R.id.item_text_tv)
            itemTextTv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            val childBean = item.childBean
            itemTextTv.text = childBean.name
        }
    }
}
