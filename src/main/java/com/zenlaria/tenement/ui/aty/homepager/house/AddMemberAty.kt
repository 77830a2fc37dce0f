/*
 * Adds a new member to a room or edits an existing one, then offers to share on WeChat after a
 * successful add. The intent's `edit` extra picks the mode. In edit mode `requestData` loads the
 * member so `onResultSuccess` can fill the form, and in add mode the form starts empty. `onClick`
 * validates the form, copies it into the shared `body` and calls `addMember` or `editMember`.
 * Every server reply returns through `onResultSuccess`, which branches on the URL, while `urlType`
 * marks the next reply as share data. The share dialog calls back `onViewClick`, which leads to
 * `sharePlat` and finally `beBack`.
 */
package com.zenlaria.tenement.ui.aty.homepager.house

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.house.HouseMemberInfoBean
import com.zenlaria.tenement.bean.rent.ShareBean
import com.zenlaria.tenement.bean.request.AddMemberBean
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.share.ShareBeBackListener
import com.zenlaria.tenement.share.ShareForApp
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.ShareDialog
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.time.TimePickerUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_add_member.*
import org.greenrobot.eventbus.EventBus

/**
 * 添加成员
 */
class AddMemberAty : BaseAty(), View.OnClickListener, OnTimeSelectListener, DialogViewListener, ShareBeBackListener {
    private lateinit var memberPst: MemberPst
    /**
     * Stays -1 when the intent has no `room_id`. It is used both as the member-info query key and
     * as `body.room_id`.
     */
    private var roomId = -1
    /**
     * Only 2 (relative) or 3 (tenant) are ever assigned. Relatives skip the ID card and expiry
     * checks in `onClick`.
     */
    private var memberType = 2//角色
    private var expireTime: String = ""//到期时间

    private lateinit var timePv: TimePickerView//选择到期时间
    /**
     * One request object is reused for every submit. `uid` and `room_id` are set once here, and
     * the other fields are overwritten on each click.
     */
    private val body = AddMemberBean()
    /**
     * -1 means add mode, and any other value from the intent means edit mode. It is only ever
     * compared against -1.
     */
    private var edit = -1
    //分享
    private var sharer: ShareForApp? = null
    private var shareDialog: ShareDialog? = null
    /**
     * Filled only when the share reply arrives, before the dialog is shown. `sharePlat`
     * dereferences it with `!!`.
     */
    private var shareData: ShareBean.DataBean? = null
    /**
     * Set by `onViewClick` just before `sharePlat` reads it.
     */
    private var name: String = ""
    //区分访问不同接口
    private var urlType = 0//0:默认   1:分享

    override fun initializeData() {
        memberPst = MemberPst(this)
        roomId = intent.getIntExtra("room_id", -1)
        edit = intent.getIntExtra("edit", -1)

        // Token and room are fixed for the life of this screen, so they are written into `body`
        // once rather than per submit.
        body.uid = Config.getToken()
        body.room_id = roomId

        //时间选择器
        timePv = TimePickerUtils().getTimePicker(5, this, this)
    }

    /**
     * Only edit mode fetches anything. The reply is handled by the `room/memberInfo` branch of
     * `onResultSuccess`.
     */
    override fun requestData() {
        //编辑
        if (-1 != edit) {
            memberPst.getMemberInfo(roomId)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_member
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        //标题
        if (edit == -1) {
            title_tv2.text = "添加成员"
            // Matches the default `memberType` of 2, so an untouched add form submits as a
            // relative.
            kinsfolk_rb.isChecked = true
        } else {
            title_tv2.text = "编辑成员"
        }
        // Owner details come from the shared `TransmitDataUtils` instance, so its `ownerBean` must
        // already be set when this screen opens.
        house_name_tv.text = TransmitDataUtils.getInstance().ownerBean.room_info
        own_type_tv.text = TransmitDataUtils.getInstance().ownerBean.type_str
        // Name and mobile are joined with no separator between them.
        own_info_tv.text = TransmitDataUtils.getInstance().ownerBean.username + TransmitDataUtils.getInstance().ownerBean.mobile

        //监听角色改变
        member_type_rg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Any other `checkedId` leaves `memberType` and field visibility unchanged. The
                // tenant role reveals the ID card and expiry rows that the relative role hides.
                when (checkedId) {
                    //亲友
                    R.id.kinsfolk_rb -> {
                        memberType = 2
                        member_view_1.visibility = View.GONE
                        member_view_2.visibility = View.GONE
                        member_card_layout.visibility = View.GONE
                        select_time_layout.visibility = View.GONE
                    }
                    //租户
                    R.id.tenant_rb -> {
                        memberType = 3
                        member_view_1.visibility = View.VISIBLE
                        member_view_2.visibility = View.VISIBLE
                        member_card_layout.visibility = View.VISIBLE
                        select_time_layout.visibility = View.VISIBLE
                    }
                }
            }
        })

        add_house_member_bt.setOnClickListener(this)
        //到期时间
        select_time_layout.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The `!!` throws if the view is null.
        when (v!!.id) {
            R.id.select_time_layout -> {
                timePv.show()
            }

            R.id.add_house_member_bt -> {
                val memberName = member_name_et.text.toString()
                val phone = house_member_phone_et.text.toString()
                val idCard = id_card_et.text.toString()

                if (TextUtils.isEmpty(memberName)) {
                    showErrorTips("请输入名称")
                    return
                }
                if (TextUtils.isEmpty(phone)) {
                    showErrorTips("请输入手机号")
                    return
                }
                // The ID card and expiry are required only for tenants. For relatives, whatever
                // `id_card_et` and `expireTime` hold is still sent.
                if (memberType == 3 && TextUtils.isEmpty(idCard)) {
                    showErrorTips("请输入身份证号")
                    return
                }
                if (memberType == 3 && TextUtils.isEmpty(expireTime)) {
                    showErrorTips("请选择到期时间")
                    return
                }

                body.username = memberName
                body.mobile = phone
                body.id_card = idCard
                body.type = memberType
                body.expire_time = expireTime

                //添加
                if (-1 == edit) {
                    // The success reply arrives in the `room/addMember` branch of
                    // `onResultSuccess`.
                    memberPst.addMember(body)
                }
                //编辑
                else {
                    memberPst.editMember(body)
                }
            }
        }
    }

    /**
     * Branches are tested in order by URL substring. The share reply is recognised only by falling
     * through the three URL checks while `urlType` is 1.
     */
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)

        //获取成员信息
        if (url.contains("room/memberInfo")) {
            val memberInfoBean = GsonUtil.gsonToBean(json, HouseMemberInfoBean::class.java)
            val data = memberInfoBean.data
            member_name_et.setText(data.username)
            id_card_et.setText(data.id_card)
            house_member_phone_et.setText(data.mobile)
            // The stored date fills both the label and expireTime, so the tenant check in onClick
            // accepts it unless a new date is picked.
            expireTime = data.expire_time ?: ""
            // The label shows the server string exactly as received.
            select_time_te.text = data.expire_time

            //角色 2：亲友 3：租户
            if (data.type == 2) {
                // Any type other than 2 is treated as a tenant in the `else` branch, which forces
                // `memberType` to 3.
                memberType = 2
                kinsfolk_rb.isChecked = true
                member_view_1.visibility = View.GONE
                member_view_2.visibility = View.GONE
                member_card_layout.visibility = View.GONE
                select_time_layout.visibility = View.GONE
            } else {
                memberType = 3
                tenant_rb.isChecked = true
                member_view_1.visibility = View.VISIBLE
                member_view_2.visibility = View.VISIBLE
                member_card_layout.visibility = View.VISIBLE
                select_time_layout.visibility = View.VISIBLE
            }
        }
        //添加成员
        else if (url.contains("room/addMember")) {
            showRightTips("添加成功")
            // Subscribers receive `isAddHouseMember` so they can reload the member list. This
            // screen stays open for the share prompt.
            val allThingsEvent = AllThingsEvent()
            allThingsEvent.isAddHouseMember = true
            EventBus.getDefault().post(allThingsEvent)
            //提示分享
            urlType = 1
            memberPst.userShare()
        }
        //编辑成员
        else if (url.contains("room/editMember")) {
            // Edit posts the same refresh event but closes at once, with no share prompt.
            showRightTips("修改成功")
            val allThingsEvent = AllThingsEvent()
            allThingsEvent.isAddHouseMember = true
            EventBus.getDefault().post(allThingsEvent)
            finish()
        } else if (urlType == 1) {
            // Reset first so that any later unmatched reply is not parsed as share data.
            urlType = 0
            val shareBean = GsonUtil.gsonToBean(json, ShareBean::class.java)
            shareData = shareBean.data

            // The dialog is created once and reused, and it is shown only if it is not already
            // visible.
            if (shareDialog == null) {
                shareDialog = ShareDialog(this, this)
            }
            if (!shareDialog!!.isShowing) {
                shareDialog!!.show()
            }
        }
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // The picked date becomes a four-digit year, month and day joined by dashes. That string
        // is what `body.expire_time` receives.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        expireTime = format.format(date)
        select_time_te.text = expireTime
    }

    /**
     * Called by `ShareDialog` through `DialogViewListener`. Each option records a platform name
     * and then shares.
     */
    override fun onViewClick(v: View) {
        when (v.id) {
            //朋友圈
            R.id.share_world_moments_tv -> {
                name = WechatMoments.NAME
                sharePlat()
            }
            //微信
            R.id.share_wechar_tv -> {
                name = Wechat.NAME
                sharePlat()
            }
        }
    }

    private fun sharePlat() {
        val platform = ShareSDK.getPlatform(name)
        // Stops with a tip when the chosen platform's app is not usable on this device.
        if (!platform.isClientValid) {
            showErrorTips("请安装客户端")
            return
        }

        // The sharer is built only on the first successful check, so its platform name and content
        // stay those from that first call.
        if (sharer == null) {
            sharer = ShareForApp(
                    name,
                    shareData!!.image,
                    shareData!!.title,
                    shareData!!.description,
                    shareData!!.url,
                    this)
        }
        sharer!!.toShareWithPicUrl()
    }

    /**
     * The result may arrive on another thread, so the UI work is posted to the main thread. Only
     * an exact `成功` status counts as success and closes the screen; otherwise the status is shown
     * after the `分享` prefix.
     */
    override fun beBack(platformForShare: Int, statusForShare: String?, code: Int) {
        runOnUiThread {
            if ("成功" == statusForShare) {
                showRightTips("分享成功")
                finish()
            } else {
                showErrorTips("分享$statusForShare")
            }
        }
    }
}
