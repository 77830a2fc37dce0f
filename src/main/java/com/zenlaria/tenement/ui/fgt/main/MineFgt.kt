/*
 * Drives the personal-centre tab: it wires header shortcuts and a tools list to activities, loads
 * the user's profile through MemberPst and caches it in application.userInfo, and fades the title
 * bar in as the page scrolls. Requests go out through memberPst and come back in onComplete
 * (profile) or onResultSuccess (share content), both chosen by the request URL. Sharing runs in a
 * fixed order: a tools-list tap requests share content, and the response opens ShareDialog. A
 * dialog tap then picks a platform in onViewClick, sharePlat hands the stored content to
 * ShareForApp, and beBack reports the outcome. mtype, taken from Config or from an event, decides
 * which tools list requestData shows.
 */
package com.zenlaria.tenement.ui.fgt.main

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.glide.GlideUtils
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.mine.MineToolsAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.login.UserBean
import com.zenlaria.tenement.bean.rent.ShareBean
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.share.ShareBeBackListener
import com.zenlaria.tenement.share.ShareForApp
import com.zenlaria.tenement.ui.aty.homepager.announcement.AnnouncementListAty
import com.zenlaria.tenement.ui.aty.homepager.feedback.ComplainsRecordsAty
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PaymentRecordsAty
import com.zenlaria.tenement.ui.aty.homepager.repairs.MyRepairsListAty
import com.zenlaria.tenement.ui.aty.mine.info.UserInfoAty
import com.zenlaria.tenement.ui.aty.mine.integral.MyIntegralAty
import com.zenlaria.tenement.ui.aty.mine.setting.SettingAty
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.ui.dialog.ShareDialog
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.RecyclerViewUtils

import kotlinx.android.synthetic.main.fragment_mine.*

import kotlin.jvm.JvmStatic

/**
 * description : 个人中心
 */
class MineFgt : BaseFgt(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener,
    ShareBeBackListener, DialogViewListener{

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBarStyle(R.id.mine_title_layout)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every header shortcut goes through onClick, which picks the action by view id.
        tv_0.setOnClickListener(this)
        tv_1.setOnClickListener(this)
        tv_2.setOnClickListener(this)
        scan_iv.setOnClickListener(this)
        user_name_tb.setOnClickListener(this)
        setting_iv.setOnClickListener(this)
        integral_layout.setOnClickListener(this)
        app_news_layout.setOnClickListener(this)

        RecyclerViewUtils.setLinearManager(my_tools_rv)
        my_tools_rv.adapter = mineToolsAdapter
        // Tool taps arrive in onItemClick, which reads the tapped item back from this adapter by
        // position.
        mineToolsAdapter.onItemClickListener = this

        var layout: LinearLayout = mine_title_layout

        // i1 is the vertical scroll offset. The title bar is transparent at the top and fully
        // colorAccent once the offset reaches topHeight. In between, its alpha grows with the
        // offset.
        mine_nested_sc.setOnScrollChangeListener { nestedScrollView: NestedScrollView?,
                                                   i: Int, i1: Int, i2: Int, i3: Int ->
            if (i1 <= 0) {
                mine_title_layout.setBackgroundColor(Color.TRANSPARENT)
            } else if (i1 < topHeight) {
                // 标题栏透明度随滚动距离渐变
                val rate: Float = (i1.toFloat() / topHeight.toFloat())

                // Alpha scales linearly with the offset: with topHeight 400 and an offset of 100,
                // rate is 0.25 and alpha is (255 * 0.25).toInt() = 63.
                mine_title_layout.setBackgroundColor(Color.argb((255 * rate).toInt(), 149, 215, 211))

            } else {
                mine_title_layout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.colorAccent)
                )
            }
        }
    }

    private lateinit var memberPst: MemberPst
    private val mineToolsAdapter = MineToolsAdapter()

    /**
     * Scroll distance over which the title bar fades in. It starts at the display width and is
     * replaced by mine_top_layout's height on each draw once initializeData registers its
     * listener.
     */
    private var topHeight = Settings.displayWidth//layout高度

    /**
     * Created on the first share response and reused afterwards; its button clicks come back to
     * onViewClick.
     */
    private var shareDialog: ShareDialog? = null
    /**
     * Share content from the latest user/share response; sharePlat reads it.
     */
    private var shareData : ShareBean.DataBean? =null
    private var sharer: ShareForApp? = null
    /**
     * ShareSDK platform name set in onViewClick and read by sharePlat.
     */
    private var name = ""

    override fun initializeData() {
        // requestData calls memberPst.me, so the presenter has to exist before requestData runs;
        // reading the lateinit field earlier would throw.
        memberPst = MemberPst(this)

        //获取layout高度
        var layout = mine_top_layout
        // The draw listener stays registered, so topHeight follows any later change in the top
        // layout's height.
        layout.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
            override fun onDraw() {
                topHeight = mine_top_layout.height
            }
        })

        // Initial choice of tools list; allThingsEvent can overwrite it.
        mtype = Config.getMyType()
    }

    private var mtype = ""

    /**
     * Reloads the tools list for mtype and requests the profile for the uid stored in
     * application.userInfo. The answer arrives in onComplete under a URL containing user/me.
     */
    override fun requestData() {
        // For mtype "2" the alternate list is shown and tv_2 is hidden. Any other value, including
        // the empty default, gets the standard list and shows tv_2.
        if ("2" == mtype) {
            mineToolsAdapter.setNewData(DataUtils.getMyToolsTwo())
            tv_2.visibility = View.GONE
        } else {
            mineToolsAdapter.setNewData(DataUtils.getMyTools())
            tv_2.visibility = View.VISIBLE
        }

        //获取用户信息
        memberPst.me(application.userInfo.get("uid")!!)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_0 -> { //物业账单
                resetBundle()
                bundle.putInt("recordsType", 1)
                startActivity(PaymentRecordsAty::class.java, bundle)
            }

            R.id.tv_1 -> { //物业-报修
                startActivity(MyRepairsListAty::class.java)
            }

            R.id.tv_2 -> { //投诉建议
                startActivity(ComplainsRecordsAty::class.java)
            }

            R.id.scan_iv -> { //扫一扫
                showRightTips("努力开发中，敬请期待")
            }

            R.id.user_name_tb -> { //会员信息
                startActivity(UserInfoAty::class.java)
            }

            R.id.setting_iv -> { //设置
                startActivity(SettingAty::class.java)
            }

            R.id.integral_layout -> { //积分
                startActivity(MyIntegralAty::class.java)
            }

            R.id.app_news_layout -> { //公告
                resetBundle()
                bundle.putInt("type", 2)
                startActivity(AnnouncementListAty::class.java, bundle)
            }

        }
    }

    //listView 子条目点击
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // Tools are matched by their displayed name. "分享" requests share content, and an item with
        // no activity shows a placeholder tip. Three names get extra bundle values before their
        // activity starts, and every other item just starts its activity.
        val item = mineToolsAdapter.getItem(position)

        item?.let {
            if (it.toolName == "分享") {
                // Nothing opens here; the dialog appears only when the user/share response reaches
                // onResultSuccess.
                memberPst.userShare()

            } else if (item.activity == null) {
                showRightTips("努力开发中，敬请期待")
            } else {

                if ((mineToolsAdapter.getItem(position))?.toolName == "发票抬头") {
                    resetBundle()
                    bundle.putInt("mekInvoiceType", 0)
                    bundle.putString("invoiceContext", "物业费")
                    startActivity(mineToolsAdapter.getItem(position)!!.activity, bundle)
                } else if ((mineToolsAdapter.getItem(position))?.toolName == "我的投票") {
                    resetBundle()
                    bundle.putInt("type", 1)
                    startActivity(mineToolsAdapter.getItem(position)!!.activity, bundle)
                } else if ((mineToolsAdapter.getItem(position))?.toolName == "我的地址") {
                    resetBundle()
                    bundle.putBoolean("OnClick", false)
                    startActivity(mineToolsAdapter.getItem(position)!!.activity, bundle)
                } else {
                    startActivity(mineToolsAdapter.getItem(position)!!.activity)
                }

            }
        }

    }

    /**
     * Acts only on responses whose URL contains user/share; every other response gets only the
     * base handling.
     */
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)

        if (url.contains ("user/share")) {
            val bean: ShareBean = GsonUtil.gsonToBean(json, ShareBean::class.java)

            shareData = bean.data

            // A null data field leaves the dialog closed, so onViewClick and sharePlat can only be
            // reached after shareData has been set.
            shareData?.let {
                // A single dialog is kept per fragment. The isShowing check stops a repeated
                // response from calling show on a dialog that is already visible.
                if (shareDialog == null) {
                    shareDialog = ShareDialog(context,this)
                }
                if (shareDialog?.isShowing == false) {
                    shareDialog?.show()
                }
            }
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)

        // The user/me result arrives already parsed, so it is cast to UserBean rather than decoded
        // from JSON.
        if (url!!.contains("user/me")) {
            var obj: UserBean = (obj as UserBean)

            // Each profile field is written back into application.userInfo, so the next
            // requestData reads the uid from this response.
            application.userInfo
                .apply {
                    put("uid", obj.uid.toString())
                    obj.mobile.let { put("mobile", it) }
                    obj.username.let { put("username", it) }
                    obj.nickname.let { put("nickname", it) }
                    put("sex", obj.sex.toString())
                    obj.birthday.let { put("birthday", it) }
                    obj.avatar.let { put("avatar", it) }
                    put("status", obj.status.toString())
                    put("integral", obj.integral.toString())
                    put("service_tel", obj.service_tel.toString())
                    application.userInfo = this
                }

            GlideUtils.loadImage(
                obj.avatar,
                DensityUtil.dip2px(context, 68f),
                header_iv
            )

            // Falls back to username when nickname is the empty string.
            user_name_tb.text = obj.nickname.ifEmpty { obj.username }
            user_nick_name_tv.text = obj.mobile
            //积分
            jifen_tv.text = obj.integral.toString()
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)

        // After a profile edit, both the list and the profile reload with the current mtype.
        if (allThingsEvent.isEditInfo || allThingsEvent.isEditName) {//修改用户信息后刷新数据
            requestData()
        }

        if(allThingsEvent.isPlot){//修改用户小区后刷新数据
            // The new mtype is stored before requestData runs, so the matching tools list is
            // chosen.
            mtype = allThingsEvent.mtype
            requestData()
        }
    }

    override fun onViewClick(v: View) {

        // ShareDialog calls this for its buttons. Each branch stores the platform name that
        // sharePlat then uses.
        when(v.id){
            R.id.we_chat_mine_tv->{//微信好友
                name = Wechat.NAME
                sharePlat()
            }
            R.id.friends_circle_mine_tv ->{//朋友圈
                name = WechatMoments.NAME
                sharePlat()
            }
        }
    }

    private fun sharePlat() {

        val plat: Platform =
            ShareSDK.getPlatform(name)

        // Stops with an error tip when the platform's client app is not installed, before any
        // share content is read.
        if (!plat.isClientValid) {//没安装微信客户端
            showErrorTips("请安装客户端")
            return
        }

        // Passes the stored image, title, description and url to ShareForApp, with this fragment
        // as listener, so the share result comes back through beBack.
        shareData!!.let {
            //        获取分享内容
             var image = it.image
             var title = it.title
             var context = it.description
             var url = it.url

            sharer = ShareForApp(name,image,title,context,url,this)
            sharer!!.toShareWithPicUrl()
        }

    }

    override fun beBack(platformForShare: Int, statusForShare: String?, code: Int) {
        // The status text is compared with "成功". Any other status is shown as an error after the
        // prefix "分享".
        if ("成功" == statusForShare) { //分享成功
            showRightTips("分享成功")
        } else {
            showErrorTips("分享" + statusForShare)
        }
    }

    /**
     * Factory for this tab; the new fragment gets no arguments.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         */
        @JvmStatic
        fun newInstance(): MineFgt {
            return MineFgt()
        }
    }
}
