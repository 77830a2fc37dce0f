/*
 * Binds room members into read-only rows of item_house_member_layout, showing avatar, type, name
 * and mobile. Only tenants of type 3 get an expiry line. The edit and delete icons are forwarded
 * to the adapter's item-child-click listener.
 */
package com.zenlaria.tenement.adapter.homepager.house

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.house.RoomMemberBean

class HouseMemberAdapter : BaseQuickAdapter<RoomMemberBean.DataBean.MemberBean, BaseViewHolder>(R.layout.item_house_member_layout){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: RoomMemberBean.DataBean.MemberBean?) {
        val roomMemberIv = helper!!.getView<ImageView>(R.id.room_member_iv)
        val memberTypeStrTv = helper.getView<TextView>(R.id.member_type_str_tv)
        val memberInfoTv = helper.getView<TextView>(R.id.member_info_tv)
        val endTimeTv = helper.getView<TextView>(R.id.end_time_tv)

        GlideUtils.loadRoundnessImage(item!!.avatar, DensityUtil.dip2px(mContext, 44f), roomMemberIv)
        memberTypeStrTv.text = item.type_str
        memberInfoTv.text = item.username + item.mobile
        // The expiry line is hidden first because holders are recycled. Without this, a non-type-3
        // row could show a previous row's expiry date.
        endTimeTv.visibility = View.GONE
        if (item.type == 3){
            endTimeTv.visibility = View.VISIBLE
            // The text is a fixed Chinese label meaning "contract expiry time:" followed by
            // expire_time.
            endTimeTv.text = "合约到期时间：" + item.expire_time
        }
        // Edit and delete taps reach the host through BaseQuickAdapter's item-child-click
        // listener.
        helper.addOnClickListener(R.id.member_edit_iv)
        helper.addOnClickListener(R.id.member_delete_iv)

    }
}
