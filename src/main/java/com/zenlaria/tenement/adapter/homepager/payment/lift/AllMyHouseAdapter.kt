/*
 * Binds each house record to a row showing the room, the ownership type and a contact line built
 * from type, user name and mobile number. The type field is set by the caller before binding and
 * only decides which logo drawable is shown.
 */
package com.zenlaria.tenement.adapter.homepager.payment.lift

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.house.MyHouseBean

/**
 * 我的房产列表适配器
 */

class AllMyHouseAdapter : BaseQuickAdapter<MyHouseBean, BaseViewHolder>(R.layout.item_all_my_house_layout) {

    /**
     * 0 shows the life-payment logo; any other value, including the default 1, shows the house
     * logo.
     */
    var type = 1

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MyHouseBean?) {
        val houseNameTv = helper!!.getView<TextView>(R.id.house_name_tv)
        val houseLogoIv = helper.getView<ImageView>(R.id.house_logo_iv)
        val ownTypeTv = helper.getView<TextView>(R.id.own_type_tv)
        val ownInfoTv = helper.getView<TextView>(R.id.own_info_tv)
        if (type == 0){
            houseLogoIv.setImageResource(R.drawable.ic_life_payment_1)
        }else{
            houseLogoIv.setImageResource(R.drawable.ic_house_logo)
        }
        houseNameTv.text = item!!.room_info
        ownTypeTv.text = item.type_str
        ownInfoTv.text = "${item.type_str}：${item.username}  ${item.mobile}"
    }
}
