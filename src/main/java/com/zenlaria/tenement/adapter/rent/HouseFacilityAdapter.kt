/*
 * Shows each house facility with an icon and name whose look depends on whether the house has it.
 */
package com.zenlaria.tenement.adapter.rent

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.rent.HouseFacilityBean

class HouseFacilityAdapter:BaseQuickAdapter<HouseFacilityBean,BaseViewHolder>(R.layout.item_house_facility_layout){
    override fun convert(helper: BaseViewHolder?, item: HouseFacilityBean?) {
        val equipIV :ImageView = helper!!.getView(R.id.equip_iv)
        val equipTV :TextView = helper.getView(R.id.equip_tv)
        // isEquip picks both the icon and the text color; both branches set both, so a reused
        // holder never keeps the previous row's look.
        if(item!!.isEquip){
            equipIV.setImageResource(R.drawable.ic_house_equip)
            equipTV.setTextColor(ContextCompat.getColor(mContext,R.color.tab_color))
        }else{
            equipIV.setImageResource(R.drawable.ic_house_un_equip)
            equipTV.setTextColor(Color.parseColor("#999999"))
        }
        equipTV.text=item.facilityName
    }
}
