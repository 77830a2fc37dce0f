/*
 * Shows the steward assigned to the user's current house, with a way to call them, copy their
 * WeChat ID and save their QR code. The data comes in two network steps: requestData asks
 * memberPst for the default room, and that room's id is then passed to indexPst.housekeeper. Both
 * replies reach onResultSuccess and are told apart by URL. The parsed phone, wxNum and codeUrl
 * fields are read later by the click handlers, the dialog callbacks (getMobile, onViewClick,
 * downloadFile) and the house-switch event, which repeats the steward request for the new room.
 */
package com.zenlaria.tenement.ui.aty.homepager

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.FileManager
import com.brasaria.frame.utils.glide.GlideUtils
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.house.UserDetaultHouseBean
import com.zenlaria.tenement.bean.homepager.steward.HouseKeeperBean
import com.zenlaria.tenement.download.DownloadUtils
import com.zenlaria.tenement.download.FileDownLoadObserver
import com.zenlaria.tenement.http.presenter.IndexPst
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.aty.homepager.payment.life.LiftPaymentAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.CallPhoneDialog
import com.zenlaria.tenement.ui.dialog.WxAccountQrCodeDialog
import com.zenlaria.tenement.utils.copy.CopyUtils
import com.zenlaria.tenement.utils.glide.LoadGitUtils
import com.zenlaria.tenement.utils.text.TextStyle

import java.io.File

import pub.devrel.easypermissions.EasyPermissions

class MyStewardAty : BaseAty(), View.OnClickListener, DialogViewListener,
    EasyPermissions.PermissionCallbacks {
    private lateinit var indexPst: IndexPst //首页
    private var copyUtils: CopyUtils? = null
    private var wxCodeDialog: WxAccountQrCodeDialog? = null

    /**
     * These strings start empty and are only filled by a successful steward response, so the
     * dialogs and the dial intent read them from there.
     */
    private var keeper = ""
    private var wxNum = ""
    private var wxNumName = ""
    private var phone = ""
    private var codeUrl = ""
    /**
     * Turned on once a steward reply with data arrives; the two buttons still need the
     * empty-string checks further down.
     */
    private var canClick = false
    private lateinit var memberPst: MemberPst

    override fun initializeData() {
        indexPst = IndexPst(this)
        memberPst = MemberPst(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_steward
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131297641)

        LoadGitUtils.loadGif(this, R.drawable.ic_wx_num, findViewById(R.id.wx_tips_iv))
        LoadGitUtils.loadGif(this, R.drawable.ic_phone_num, findViewById(R.id.phone_num_iv))

        // Because the listener stays registered, it runs on every layout pass. It pulls the bottom
        // card up so it overlaps the title by 72dp. For example, a 600px title at density 3 gives
        // a topMargin of 600 - 216 = 384px.
        findViewById<LinearLayout>(R.id.steward_title_layout).viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val findViewById = findViewById<LinearLayout>(R.id.steward_title_layout)
                    val height = findViewById.height
                    val bottomView: FrameLayout = findViewById(R.id.steward_bottom_layout)
                    val layoutParams = bottomView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin =
                        height - DensityUtil.dip2px(this@MyStewardAty, 72f) //调整边距
                    layoutParams.marginStart = DensityUtil.dip2px(this@MyStewardAty, 24f)
                    layoutParams.marginEnd = DensityUtil.dip2px(this@MyStewardAty, 24f)
                    layoutParams.bottomMargin = DensityUtil.dip2px(this@MyStewardAty, 24f)

                    findViewById<FrameLayout>(R.id.steward_bottom_layout).layoutParams =
                        layoutParams
                }

            })
        findViewById<LinearLayout>(R.id.copy_wx_num).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.call_phone_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.switch_house_tv).setOnClickListener(this)
    }

    override fun requestData() {
        // Only the default-room request starts here; the steward request must wait for its
        // room_id.
        memberPst.defaultHouse(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Taps are ignored until canClick is set. Otherwise they go through the base class
            // permission request.
            R.id.call_phone_tv ->
                if (!canClick) {
                    return
                } else {
                    getCallPermissions()
                }

            R.id.copy_wx_num -> {

                if (!canClick) {
                    return
                }
                // The dialog is built once and then reused. setImage runs after show, so each tap
                // shows the latest codeUrl and wxNum.
                if (wxCodeDialog == null) {
                    wxCodeDialog = WxAccountQrCodeDialog(this, this)
                }
                wxCodeDialog!!.show()
                wxCodeDialog!!.setImage(codeUrl, wxNum)
            }

            R.id.switch_house_tv -> {
                // resetBundle clears the shared bundle before selectType 1 is added, so no extras
                // from an earlier launch are carried along.
                resetBundle()
                bundle.putInt("selectType", 1)
                startActivity(LiftPaymentAty::class.java, bundle)
            }

        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json) //默认房屋
        // Replies are matched by URL substring. Only the default-room reply starts the steward
        // request, which keeps the two calls in order.
        if (url.contains("room/defaultRoom")) {
            val houseBean = GsonUtil.gsonToBean(
                json,
                UserDetaultHouseBean::class.java
            )
            findViewById<TextView>(R.id.house_info_tv).text = houseBean.data.room_info
            indexPst.housekeeper(houseBean.data.room_id, this)
        } else if (url.contains("housekeeper/index")) {
            canClick = false
            phone = ""
            wxNum = ""
            codeUrl = ""
            val result: HouseKeeperBean? =
                GsonUtil.gsonToBean(json, HouseKeeperBean::class.java)
            // If the reply is null or has no data, the method returns with the fields cleared
            // and canClick off.
            if (result == null) {
                return
            }
            val data = result.data ?: return
            canClick = true
            findViewById<ImageView>(R.id.keeper_head_iv).visibility = View.VISIBLE
            GlideUtils.loadRoundnessImage(
                data.avatar,
                DensityUtil.dip2px(this@MyStewardAty, 90f),
                findViewById(R.id.keeper_head_iv)
            )
            findViewById<LinearLayout>(R.id.call_phone_tv).visibility = View.VISIBLE
            phone = data.tel //手机号
            keeper = "管家服务热线"
            // Name and motto are joined by the same "\n" that is passed to
            // TextStyle.setTextRelativeSize below, with relative size 0.9.
            findViewById<TextView>(R.id.tv_1).text = data.name + "\n" + data.motto //管家名称
            findViewById<TextView>(R.id.tv_3).text = "${"管家服务热线"}\n${data.tel}" //管家电话

            // codeUrl is read later by both the QR dialog and downloadFile. wxNum is shown in the
            // dialog and copied by onViewClick.
            codeUrl = data.wx_qrcode
            wxNum = data.weixin
            TextStyle.setTextRelativeSize(findViewById(R.id.tv_1),
                "\n",
                0.9f,
                R.color.hind_text_color)
            TextStyle.setTextRelativeSize(findViewById(R.id.tv_3),
                "\n",
                1.2f,
                R.color.tab_color)
        }
    }

    override fun onResultFailed(url: String, obj: Any) {
        super.onResultFailed(url, obj)
        // When the steward request fails, the avatar is cleared with an empty URL, the texts are
        // blanked, and the avatar and call button are hidden. The stored phone and WeChat fields
        // are cleared and clicks are turned off.
        if (url.contains("housekeeper/index")) {
            canClick = false
            phone = ""
            wxNum = ""
            codeUrl = ""
            GlideUtils.loadRoundnessImage("", DensityUtil.dip2px(this@MyStewardAty, 90f),
                findViewById(R.id.keeper_head_iv))
            findViewById<TextView>(R.id.tv_1).text = ""
            findViewById<TextView>(R.id.tv_2).text = ""
            findViewById<TextView>(R.id.tv_3).text = ""
            findViewById<ImageView>(R.id.keeper_head_iv).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.call_phone_tv).visibility = View.INVISIBLE
        }
    }

    /**
     * callDialog is created on the first use and kept. It opens only when it is not already
     * showing and a phone number has arrived, and keeper is passed as its label.
     */
    override fun getMobile() {
        super.getMobile()

        if (callDialog == null) {
            callDialog = CallPhoneDialog(this, this)
        }
        if (callDialog != null) {
            if (!callDialog!!.isShowing) {
                if (phone.isNotEmpty() && phone.length > 0) {
                    callDialog!!.show()
                    callDialog!!.setCall(phone, keeper)
                }
            }
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            // These dialog button ids open the dialer through ACTION_DIAL with the number filled
            // in. The user still has to press call.
            2131296475, 2131296658 -> {
                val intent = Intent(Intent.ACTION_DIAL)
                val data: Uri = Uri.parse("tel:" + phone)
                intent.data = data
                startActivity(intent)
            }
            2131297474 -> {
                // CopyUtils is created on every tap with the wxNum held at that moment, and
                // init runs on every tap.
                copyUtils = CopyUtils(this, wxNum)
                copyUtils!!.init()
            }
        }
    }

    override fun downloadFile() {
        super.downloadFile()
        // The progress indicator is hidden in both the success and failure callbacks, so it never
        // stays on screen after the download ends.
        showProgress("正在下载...")
        // The QR image is saved as wxCode.png in the directory given by
        // FileManager.getCompressFilePath. On success the full path is shown to the user.
        DownloadUtils.downloadFile(
            codeUrl,
            FileManager.getCompressFilePath(), "wxCode.png", object : FileDownLoadObserver() {
                override fun onDownLoadSuccess(t: File?) {
                    hideProgress()
                    if (t == null) {
                        return
                    }
                    showRightTips("下载成功${t.absolutePath}")
                    Log.e("======下载成功=====", t.absolutePath)
                }

                override fun onDownLoadFail(e: Throwable?) {
                    hideProgress()
                    showErrorTips("下载失败")
                }

                override fun onProgress(progress: Int, total: Long) {
                }

            })
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Only room events are handled. The room label is updated at once, and roomId is converted
        // to Int to request the new room's steward, which goes through the same success and
        // failure handlers.
        if (allThingsEvent.isRoom) { //切换房屋
            val roomId = allThingsEvent.roomId
            findViewById<TextView>(R.id.house_info_tv).text = allThingsEvent.room_info
            indexPst.housekeeper(roomId.toInt(), this)
        }
    }

    override fun onDestroy() {
        // durationEnd is taken before super.onDestroy, so the statistics call gets this screen's
        // time from durationStart to now.
        durationEnd = System.currentTimeMillis()
        onDestroyHomeModulestatistics("管家服务", durationStart, durationEnd)
        super.onDestroy()
    }

}
