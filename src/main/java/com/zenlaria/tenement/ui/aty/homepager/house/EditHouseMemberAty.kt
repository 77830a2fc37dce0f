/*
 * Shows one room's owner details and its member list, and lets the user add, edit or delete
 * members. The room id comes from the "id" intent extra and is sent to MemberPst.roomMember; the
 * response arrives in onResultSuccess, which fills the title views and the list header, then hands
 * the member list to the adapter. Add and edit both open AddMemberAty, with "edit" set to -1 or 1.
 * A delete stores the tapped position in delPos before the request, so the success callback knows
 * which row to drop. An AllThingsEvent with isAddHouseMember reloads the whole screen.
 */
package com.zenlaria.tenement.ui.aty.homepager.house

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.house.HouseMemberAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.house.RoomMemberBean
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.recycler.DividerItemDecoration
import com.zenlaria.tenement.utils.retrofit.BaseBean
import com.zenlaria.tenement.utils.text.TextStyle
import kotlinx.android.synthetic.main.activity_edit_house_member.*

class EditHouseMemberAty : BaseAty(), BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    // The adapter is attached to member_rv only after the first roomMember response, with the
    // header view added in initializeData.
    private val houseMemberAdapter: HouseMemberAdapter = HouseMemberAdapter()

    // The room id from the "id" extra, or -1 when it is missing; it is used for loading and is
    // passed as "room_id" when adding a member.
    private var id_2: Int = 0

    private lateinit var memberPst: MemberPst

    private var optionPos: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout)
        RecyclerViewUtils.setLinearManager(member_rv)
        member_rv.addItemDecoration(DividerItemDecoration(this))
        houseMemberAdapter.setOnItemChildClickListener(this)
        add_member_bt.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.add_member_bt -> {
                // 添加成员
                resetBundle()
                bundle.putInt("room_id", id_2)
                // An "edit" value of -1 tells AddMemberAty to add a member; the item-click path
                // sends 1 instead.
                bundle.putInt("edit", -1)
                startActivity(AddMemberAty::class.java, bundle)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_edit_house_member
    }

    // These are bound from the inflated header in initializeData, and onResultSuccess writes to
    // them.
    private lateinit var houseInfoTv1: TextView
    private lateinit var houseInfoTv2: TextView
    private lateinit var houseInfoTv3: TextView
    private lateinit var houseInfoTv4: TextView

    override fun initializeData() {
        // The header is inflated with no parent and set as the adapter header, so the owner's area
        // and fee rows scroll with the members.
        val headerView: View = layoutInflater.inflate(R.layout.aty_house_iunfo_header_layout, null)
        houseInfoTv1 = headerView.findViewById(R.id.house_info_tv1)
        houseInfoTv2 = headerView.findViewById(R.id.house_info_tv2)
        houseInfoTv3 = headerView.findViewById(R.id.house_info_tv3)
        houseInfoTv4 = headerView.findViewById(R.id.house_info_tv4)

        houseMemberAdapter.setHeaderView(headerView)

        id_2 = intent.getIntExtra("id", -1)
        memberPst = MemberPst(this)
    }

    override fun requestData() {
        memberPst.roomMember(id_2, 1)
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json2: String) {
        super.onResultSuccess(url, json2)
        if (url.contains("room/roomMember")) {
            val money = GsonUtil.gsonToBean(json2, RoomMemberBean::class.java)
            // The owner part of the response fills both the fixed title views and the four header
            // rows.
            house_name_tv.text = money.data.owner.room_info
            own_type_tv.text = money.data.owner.type_str
            own_info_tv.text = money.data.owner.username + money.data.owner.mobile
            houseInfoTv1.text = "建筑面积：" + money.data.owner.build_area
            houseInfoTv2.text = "套内面积：" + money.data.owner.interior_area
            houseInfoTv3.text = "业态属性：" + money.data.owner.property_uses
            houseInfoTv4.text = "物业管理费：" + money.data.owner.property
            // Each row is styled on the full-width colon that separates the label from its value.
            TextStyle.setTextOtherColor(houseInfoTv1, "：", R.color.text_black)
            TextStyle.setTextOtherColor(houseInfoTv2, "：", R.color.text_black)
            TextStyle.setTextOtherColor(houseInfoTv3, "：", R.color.text_black)
            TextStyle.setTextOtherColor(houseInfoTv4, "：", R.color.text_black)

            // The owner bean is stored in the TransmitDataUtils singleton and replaced on every
            // reload.
            TransmitDataUtils.getInstance().ownerBean = money.data.owner
            // The adapter is set here rather than in onCreate, so the list and its header appear
            // only once data has arrived.
            member_rv.adapter = houseMemberAdapter
            houseMemberAdapter.setNewData(money.data.member)
        } else if (url.contains("room/delMember")) {
            showRightTips("删除成功")
            // The list is not fetched again; the row at the position recorded on click is removed
            // locally.
            houseMemberAdapter.data.removeAt(delPos)
            houseMemberAdapter.notifyItemRemoved(delPos + houseMemberAdapter.headerLayoutCount)
            delPos = -1
        }
    }

    override fun onResultFailed(api: String, o: Any) {
        super.onResultFailed(api, o)
        // A failed delete clears the recorded position. A failed member load closes the
        // screen, showing the server message when o is a BaseBean.
        if (api.contains("room/roomMember")) {
            if (o is BaseBean)
                showErrorTips(o.message)
            finish()
        } else if (api.contains("room/delMember")) {
            delPos = -1
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        optionPos = -1
        // For an out-of-range position getItem gives null, and the click does nothing.
        val bean: RoomMemberBean.DataBean.MemberBean? = houseMemberAdapter.getItem(
                position)
        if (bean != null) {
            when (adapter) {
                is HouseMemberAdapter -> when (view!!.id) {
                    R.id.member_edit_iv // 编辑成员
                    -> {
                        resetBundle()
                        bundle.putInt("room_id", bean.room_id)
                        bundle.putInt("edit", 1)
                        startActivity(AddMemberAty::class.java, bundle)
                    }
                    R.id.member_delete_iv // 删除成员
                    -> {
                        // The position is stored before the request. A second delete is ignored
                        // until the first one returns.
                        if (delPos != -1) return
                        delPos = position
                        memberPst.delMember(bean.room_id)
                    }
                }
            }
        }
    }

    private var delPos: Int = -1

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        delPos = -1
    }

    override fun allThingsEvent(event: AllThingsEvent) {
        super.allThingsEvent(event)
        // Adding a member reloads everything, not only the list.
        if (event.isAddHouseMember) // 添加家庭成员
            requestData()
    }
}
