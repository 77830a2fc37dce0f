/*
 * Binds room members into editable rows of item_check_member. A radio group chooses between type 2
 * and type 3 and writes the choice straight back into the bound MemberBean. Choosing type 3 shows
 * a time-selection row. Clicks on that row and on the left and right buttons go to the adapter's
 * item-child-click listener, so the hosting screen handles them.
 */
package com.zenlaria.tenement.adapter.homepager.house

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.house.RoomMemberBean

class CheckMemberAdapter : BaseQuickAdapter<RoomMemberBean.DataBean.MemberBean, BaseViewHolder>(R.layout.item_check_member){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: RoomMemberBean.DataBean.MemberBean?) {
        val roomMemberIv = helper!!.getView<ImageView>(R.id.room_member_iv)
        val memberTypeStrTv = helper.getView<TextView>(R.id.member_type_str_tv)
        val memberInfoTv = helper.getView<TextView>(R.id.member_info_tv)
        val selectTimeLayout = helper.getView<LinearLayout>(R.id.select_time_layout)
        val selectTimeTv = helper.getView<TextView>(R.id.select_time_te)
        val memberRg = helper.getView<RadioGroup>(R.id.member_type_rg)
        val relativeRb = helper.getView<RadioButton>(R.id.kinsfolk_rb)
        val tenantRb = helper.getView<RadioButton>(R.id.birthyear_rb)

        // The listener is cleared before the checked state is set from data. Otherwise the
        // listener left by a recycled holder would fire and rewrite the type of the item it was
        // bound to earlier.
        memberRg.setOnCheckedChangeListener(null)
        // Type 2 checks kinsfolk_rb and type 3 checks birthyear_rb. Any other type leaves both
        // unchecked.
        relativeRb.isChecked = item!!.type == 2
        tenantRb.isChecked = item.type == 3

        GlideUtils.loadRoundnessImage(item.avatar, DensityUtil.dip2px(mContext, 44f), roomMemberIv)
        memberTypeStrTv.text = item.type_str
        // The type text is assigned but always hidden in this row.
        memberTypeStrTv.visibility = View.GONE
        // Username and mobile are joined with no separator.
        memberInfoTv.text = item.username + item.mobile
        selectTimeTv.text = item.endTime
        // A new listener is set on every bind and captures this row's item. A user choice mutates
        // item.type in place (2 or 3) and toggles the time row.
        memberRg.setOnCheckedChangeListener(object:RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(radioGroup: RadioGroup?, i: Int) {
                when(i){
                    R.id.kinsfolk_rb ->{
                        selectTimeLayout.visibility = View.GONE
                        item.type = 2
                    }
                    R.id.birthyear_rb ->{
                        selectTimeLayout.visibility = View.VISIBLE
                        item.type = 3
                    }
                }
            }

        })
        // These ids are reported through BaseQuickAdapter's item-child-click listener and are not
        // handled here.
        helper.addOnClickListener(R.id.select_time_layout)
        helper.addOnClickListener(R.id.left_bt)
        helper.addOnClickListener(R.id.right_bt)
    }

}
