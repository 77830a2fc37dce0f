/*
 * Binds MyHouseBean entries into rows of item_my_huose_layout. Each bind first resets every
 * toggled view to a default. Then status and review_num overrides are applied in order, and later
 * ones win, which decides whether the row shows owner info, member count, an audit notice or a
 * pending-applications count.
 */
package com.zenlaria.tenement.adapter.homepager.house

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.house.MyHouseBean

class MyHouseAdapter : BaseQuickAdapter<MyHouseBean, BaseViewHolder>(R.layout.item_my_huose_layout){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MyHouseBean?) {
        val mHouseNameTv = helper!!.getView<TextView>(R.id.my_house_name_tv)
        val ownerTypeTv = helper.getView<TextView>(R.id.my_own_type_tv)
        val ownerInfoTv = helper.getView<TextView>(R.id.my_own_info_tv)
        val mHouseAuditTv = helper.getView<TextView>(R.id.house_audit_tv)
        val mMemberTv = helper.getView<TextView>(R.id.my_house_member_tv)
        val applyHouseTv = helper.getView<TextView>(R.id.apply_for_house_tv)
        val turnRightIv = helper.getView<ImageView>(R.id.item_turn_right_iv)

        // The defaults are reset on every bind so recycled holders do not keep visibility from a
        // previous house.
        mHouseAuditTv.visibility = View.GONE
        ownerInfoTv.visibility = View.VISIBLE
        mMemberTv.visibility = View.VISIBLE
        applyHouseTv.visibility = View.GONE
        turnRightIv.visibility = View.GONE

        mHouseNameTv.text = item!!.room_info
        ownerInfoTv.text = item.username + item.mobile
        // The text is set even when it stays hidden. It reads as "<n> people applied to join".
        applyHouseTv.text = item.review_num.toString() + "人申请加入"
        ownerTypeTv.text = item.type_str
        // A house with zero members hides the member count.
        mMemberTv.visibility = if (item.member_num == 0) View.GONE else View.VISIBLE
        mMemberTv.text = "成员:" + item.member_num
        // Status 0 shows the audit notice instead of owner info and members.
        if (item.status == 0){
            mHouseAuditTv.visibility = View.VISIBLE
            ownerInfoTv.visibility = View.GONE
            mMemberTv.visibility = View.GONE
        }
        // Pending applications override the member count too. For example, with status 0 and
        // review_num 2, the audit notice and "2人申请加入" with its arrow are shown, while owner info
        // and members are hidden.
        if (item.review_num != 0){
            applyHouseTv.visibility = View.VISIBLE
            turnRightIv.visibility = View.VISIBLE
            mMemberTv.visibility = View.GONE
        }
    }
}
