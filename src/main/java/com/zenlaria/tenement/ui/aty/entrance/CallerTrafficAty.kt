/*
 * Collects a visit room, a visit date and a visit purpose, asks EntranceGuardPst for a visitor
 * pass, and shows the returned QR codes in TrafficPermitDialog. Network replies all come back
 * through onResultSuccess, which tells them apart by URL. The default room loads in requestData,
 * and a room picked in LiftPaymentAty comes back through allThingsEvent. The visitor reply also
 * stores a share image. From the dialogs, onViewClick starts a WeChat share through ShareForApp,
 * and beBack reports the result and closes the screen on success.
 */
package com.zenlaria.tenement.ui.aty.entrance

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.entrance.VisitorBean
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.house.UserDetaultHouseBean
import com.zenlaria.tenement.bean.rent.ShareBean
import com.zenlaria.tenement.http.presenter.EntranceGuardPst
import com.zenlaria.tenement.http.presenter.RepairPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.share.ShareBeBackListener
import com.zenlaria.tenement.share.ShareForApp
import com.zenlaria.tenement.ui.aty.homepager.payment.life.LiftPaymentAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.ShareDialog
import com.zenlaria.tenement.ui.dialog.TrafficPermitDialog
import com.zenlaria.tenement.utils.time.TimePickerUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 访客通行
 */
class CallerTrafficAty : BaseAty(), View.OnClickListener, DialogViewListener,
    ShareBeBackListener, OnTimeSelectListener {
    /**
     * Both presenters are lateinit and created in initializeData, so requestData and onClick rely
     * on that having run first.
     */
    private lateinit var entranceGuardPst: EntranceGuardPst
    private lateinit var repairPst: RepairPst
    private var pvTime: TimePickerView? = null

    //分享
    private var sharer: ShareForApp? = null
    private var shareDialog: ShareDialog? = null

    //通行证
    private var trafficPermitDialog: TrafficPermitDialog? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_caller_traffic
    }

    override fun initializeData() {
        entranceGuardPst = EntranceGuardPst(this)
        repairPst = RepairPst(this)
        // The picker reports its choice to this activity's onTimeSelect.
        pvTime = TimePickerUtils().getBirthdayPickerNew(this, this)
    }

    override fun requestData() {
        repairPst.getDefaultHouse(Config.getProjectId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setBarStyle(R.id.app_title_layout2)
        val titleTv = findViewById<TextView>(R.id.title_tv2)
        titleTv.text = "访客通行"
        findViewById<TextView>(R.id.plot_name_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.select_time_tv).setOnClickListener(this)
        findViewById<Button>(R.id.create_traffic_permit_bt).setOnClickListener(this)
    }

    /**
     * Starts empty, so the room check in onClick fails until the default room has loaded or a
     * room has been picked.
     */
    private var roomId = ""

    //时间戳（秒）
    private var visitTime: String = ""
    override fun onTimeSelect(date: Date?, v: View?) {
        // Converts milliseconds to whole seconds, for example 1700000000123 ms becomes
        // "1700000000"; the !! throws if the picker passes a null date.
        visitTime = (date!!.time / 1000).toString()
        // Only the day is shown, while visitTime keeps the selected time of day to the second.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val selectTimeTv = findViewById<TextView>(R.id.select_time_tv)
        selectTimeTv.text = format.format(date)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.select_time_tv -> {
                //到访时间
                pvTime!!.show(findViewById<TextView>(R.id.select_time_tv))
            }
            R.id.plot_name_tv -> {
                //选择房屋
                resetBundle()
                // The chosen room returns through allThingsEvent with isRoom set, not as an
                // activity result.
                bundle.putInt("selectType", 1)
                startActivity(LiftPaymentAty::class.java, bundle)
            }
            R.id.create_traffic_permit_bt -> {
                //通行原因
                val visitPurposeTv = findViewById<EditText>(R.id.visit_purpose_tv)
                val visitPurpose = visitPurposeTv.text.toString()
                // Checks run in the order room, time, purpose; the first failure shows a tip and
                // stops. The purpose is not trimmed, so whitespace alone passes.
                if (roomId.isEmpty()) {
                    showErrorTips("请选择到访房屋")
                    return
                }
                if (visitTime.isEmpty()) {
                    showErrorTips("请选择到访时间")
                    return
                }
                if (visitPurpose.isEmpty()) {
                    showErrorTips("请输入到访原因")
                    return
                }
                //生成通行证
                entranceGuardPst.visitor(roomId, visitTime, visitPurpose)
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Replies are matched by URL substring, and only the first matching branch runs.
        if (url.contains("room/defaultRoom")) {
            //用户默认房屋
            Log.e("lxm", ".......ApiUrl.DEFAULT_HOUSE...")
            val houseBean: UserDetaultHouseBean =
                GsonUtil.gsonToBean(json, UserDetaultHouseBean::class.java)
            roomId = houseBean.data.room_id.toString()
            val plotNameTv = findViewById<TextView>(R.id.plot_name_tv)
            plotNameTv.text = houseBean.data.room_info + ""
        } else if (url.contains("entrance_guard/visitor")) {
            //生成二维码
            val visitorBean: VisitorBean = GsonUtil.gsonToBean(json, VisitorBean::class.java)
            // The pass dialog is created once and reused. If it is already showing, the new codes
            // are not applied, but shareImage below is still replaced.
            if (trafficPermitDialog == null) {
                trafficPermitDialog = TrafficPermitDialog(this, this)
            }
            if (!trafficPermitDialog!!.isShowing) {
                trafficPermitDialog!!.show()
                trafficPermitDialog!!.setCodeUrl(
                    visitorBean.data.community_door.qrcode,
                    visitorBean.data.unit_door.qrcode,
                    visitorBean.data.unit_door.end_time
                )
            }
            // sharePlat reads this image when it builds ShareForApp.
            shareImage = visitorBean.data.share_img
        } else if (url.contains("user/share")) {
            val shareBean: ShareBean = GsonUtil.gsonToBean(json, ShareBean::class.java)
            shareData = shareBean.data
            showShapeDialog()
        }
    }

    /**
     * The share dialog is built once, and show is skipped while it is already visible.
     */
    private fun showShapeDialog() {
        if (shareDialog == null) {
            shareDialog = ShareDialog(this, this)
        }
        if (!shareDialog!!.isShowing) {
            shareDialog!!.show()
        }
    }

    private var name = ""
    private var shareImage = ""
    private var shareData: ShareBean.DataBean? = null
    /**
     * Both dialogs were built with this activity as their listener, so their button clicks arrive
     * here.
     */
    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.code_share_bt -> {
                Log.e("=====弹窗=====", "分享")
                showShapeDialog()
            }
            R.id.wx_ll_share -> {
                //微信好友
                name = Wechat.NAME
                sharePlat()
            }
            R.id.cicle_ll_share -> {
                //微信朋友圈
                name = WechatMoments.NAME
                sharePlat()
            }
        }
    }

    private fun sharePlat() {
        val platform = ShareSDK.getPlatform(name)
        // Without the installed client for the chosen platform, a tip is shown and nothing is
        // shared.
        if (!platform.isClientValid) {
            showErrorTips("请安装客户端")
            return
        }
        // ShareForApp is built for each share, so it uses the currently chosen platform name and
        // image.
        sharer = ShareForApp(name, shareImage, this)
        sharer!!.toShareWithPicUrl2()
    }

    override fun beBack(platformForShare: Int, statusForShare: String?, code: Int) {
        // UI tips and finish are run on the main thread. Success is detected by the exact status
        // text "成功", and any other status is shown as an error tip.
        runOnUiThread {
            if ("成功" == statusForShare) {
                showRightTips("分享成功")
                finish()
            } else {
                showErrorTips("分享$statusForShare")
            }
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // A room event takes precedence. Only when isRoom is false is the valid-time branch
        // checked.
        if (allThingsEvent.isRoom) {
            roomId = allThingsEvent.roomId
            val plotNameTv = findViewById<TextView>(R.id.plot_name_tv)
            plotNameTv.text = allThingsEvent.room_info
        } else if (allThingsEvent.isValidTime) {
            //有效时间
            val selectTimeTv = findViewById<TextView>(R.id.select_time_tv)
            selectTimeTv.text = allThingsEvent.validDate
            // validId replaces whatever seconds value the picker set, so the most recent source of
            // the time wins.
            visitTime = allThingsEvent.validId
        }
    }
}
