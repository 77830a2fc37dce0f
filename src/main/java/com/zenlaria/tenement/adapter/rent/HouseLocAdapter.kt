/*
 * Lists map POIs by title and district name, highlighting the title of the entry at selectPos.
 */
package com.zenlaria.tenement.adapter.rent

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R

class HouseLocAdapter : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_house_loc_layout) {
    /**
     * Starts at 0, so the first POI is highlighted until the caller sets another index and
     * refreshes the list.
     */
    var selectPos: Int = 0
    override fun convert(helper: BaseViewHolder?, item: PoiItem?) {
        val plotNameTV: TextView = helper!!.getView(R.id.loc_plot_name_tv)
        val plotAddressTV: TextView = helper.getView(R.id.plot_address_tv)
        // indexOf finds the first equal entry, so with duplicate POIs only the first copy can
        // match selectPos.
        if (data.indexOf(item) == selectPos) {
            plotNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.tab_color))
        } else {
            plotNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
        }
        plotNameTV.text = item!!.title
        plotAddressTV.text = item.adName
    }


}
