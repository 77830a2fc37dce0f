/*
 * Shows the splash screen, asks the server for app update data and then sends the user either to
 * the main screen or to login. indexPst.appUpload() starts the request, and the base class calls
 * back onResultSuccess, onResultFailed or onExceptions. On success the update data is stored in
 * the TransmitDataUtils singleton and an update prompt is shown. Choosing to download opens a
 * progress dialog that follows the InstallUtils download callbacks, and the download can be moved
 * to a notification. Every path that does not install or finish ends in countDownStart, which runs
 * a 3-second "skip" countdown and then calls toNext.
 */
package com.zenlaria.tenement.ui

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.afollestad.materialdialogs.MaterialDialog
import com.gyf.immersionbar.ImmersionBar
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.upload.AppUploadBean
import com.zenlaria.tenement.bean.upload.UploadBean
import com.zenlaria.tenement.http.presenter.IndexPst
import com.zenlaria.tenement.ui.aty.login.LoginAty
import com.zenlaria.tenement.ui.aty.mine.setting.SettingAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.DialogUtils
import com.zenlaria.tenement.utils.NetUtils
import com.zenlaria.tenement.utils.NotifyUtil
import com.zenlaria.tenement.utils.UploadUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.maning.updatelibrary.InstallUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * APP 开屏页面
 */
class OpenAty : BaseAty(),
        View.OnClickListener {

    //任务监听
    private var mDisposable: Disposable? = null
    private lateinit var indexPst: IndexPst

    /**
     * The progress dialog from showDownloadDialog; it stays null until the user confirms a
     * download.
     */
    var dialogUpdate: MaterialDialog? = null

    /**
     * Set only in startNotifyProgress, so progress updates and clearNotify do nothing unless the
     * user chose background download.
     */
    var notifyUtils: NotifyUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginPageSetBar()

        findViewById<TextView>(R.id.skip_view).setOnClickListener(this)

        // The skip button starts hidden, and the first countdown tick shows it, so it cannot be
        // tapped before the update check has resolved.
        findViewById<TextView>(R.id.skip_view).visibility = View.GONE
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_open
    }

    /**初始化请求*/
    override fun initializeData() {
        indexPst = IndexPst(this)
    }

    override fun requestData() {
        // The result comes back asynchronously through onResultSuccess, onResultFailed or
        // onExceptions.
        indexPst.appUpload()
    }

    override fun onClick(v: View?) {
        // Only the skip view registers this listener, so any click disposes the countdown and
        // moves on at once.
        when (v!!.id) {
            R.id.skip_view -> {
                //停止任务
                mDisposable?.dispose()
                //跳转页面
                toNext()
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        val uploadBean = GsonUtil.gsonToBean(json, AppUploadBean::class.java)
        // The data is stored in the singleton so the nested install-permission callbacks can read
        // is_force again later.
        TransmitDataUtils.getInstance().uploadBean = uploadBean.data
        Log.e("=====下载=====", uploadBean.data.toString())
        toUpData(uploadBean.data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResultFailed(url: String, obj: Any) {
        // A failed check falls back to the countdown, so the app still moves on to the next
        // screen.
        hideProgress()
        countDownStart()
    }

    override fun onExceptions(exception: Throwable?) {
        countDownStart()
    }

    private fun toUpData(uploadBean: UploadBean) {
        DialogUtils.showMyDialog(
            context,
            "提示",
            when (NetUtils.isWifiConnected(context)) {
                // The message tells the user whether they are on Wi-Fi, because the download size
                // may matter on mobile data.
                true -> "检测到新版本:V${uploadBean.version}\n当前网络：wifi\n更新内容：${uploadBean.content}"
                else -> "检测到新版本:V${uploadBean.version}\n当前网络：非wifi环境(注意)\n更新内容：${uploadBean.content}"
            },
            "确定",
            when (uploadBean.is_force) {
                // When is_force is 1, an empty cancel label is passed instead of "取消".
                1 -> ""
                else -> "取消"
            },
            object : DialogUtils.OnDialogClickListener {
                override fun onConfirm() {
                    //下载
                    showDownloadDialog()
                }

                override fun onCancel() {
                    //不下载
                    countDownStart()
                }
            }
        )
    }

    /**
     * 显示下载对话框
     */
    private fun showDownloadDialog() {
        dialogUpdate = MaterialDialog.Builder(context)
            .title("正在下载最新版本")
            .content("请稍等...")
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .progress(false, 100, false)
            .negativeText("后台下载")
            .negativeColor(ContextCompat.getColor(context, R.color.colorAccent))
            .onNegative { dialog, which ->
                startNotifyProgress()
                // Choosing background download moves progress to the notification and starts the
                // countdown, so toNext runs while the download goes on.
                countDownStart()
            }
            .show()

        UploadUtils.uploadStart(
            this@OpenAty,
            object : InstallUtils.DownloadCallBack {
                override fun onComplete(path: String?) {
                    // On newer Android versions, installing an APK needs permission to install
                    // unknown apps, so this is checked before installApk.
                    InstallUtils.checkInstallPermission(
                        this@OpenAty,
                        object : InstallUtils.InstallPermissionCallBack {
                            override fun onGranted() {
                                //下载完直接安装apk
                                installApk(path)
                            }

                            override fun onDenied() {
                                //弹出弹框提醒用户
                                DialogUtils.showMyDialog(
                                    this@OpenAty,
                                    "提示",
                                    "必须授权才能安装APK，请设置允许安装",
                                    "确定",
                                    "取消",
                                    object : DialogUtils.OnDialogClickListener {
                                        override fun onConfirm() {
                                            InstallUtils.openInstallPermissionSetting(
                                                this@OpenAty,
                                                object : InstallUtils.InstallPermissionCallBack {
                                                    override fun onGranted() {
                                                        //下载完直接安装apk
                                                        installApk(path)
                                                    }

                                                    override fun onDenied() {
                                                        // If the user still refuses in settings, a forced
                                                        // update closes the app, and an optional update lets
                                                        // them continue through the countdown.
                                                        val uploadBean: UploadBean = TransmitDataUtils.getInstance().uploadBean
                                                        when {
                                                            uploadBean.is_force == 1 -> {
                                                                finish()
                                                            }
                                                            else -> {
                                                                countDownStart()
                                                            }
                                                        }
                                                    }
                                                })
                                        }

                                        override fun onCancel() {
                                            // Cancelling the permission prompt follows the same
                                            // rule: is_force 1 finishes, and any other value
                                            // continues to the next screen.
                                            val uploadBean: UploadBean = TransmitDataUtils.getInstance().uploadBean
                                            when {
                                                uploadBean.is_force == 1 -> {
                                                    finish()
                                                }
                                                else -> {
                                                    countDownStart()
                                                }
                                            }
                                        }
                                    })

                            }

                        })
                }

                override fun onFail(e: Exception?) {
                    showErrorTips("下载失败")
                    // Type 1 only clears the notification and does not mark it complete; the
                    // countdown runs only while the activity is still alive.
                    dismissDialog()
                    //移除通知
                    clearNotify(1)
                    if (!isFinishing) {
                        countDownStart()
                    }
                }

                override fun onLoading(total: Long, current: Long) {
                    // The value is converted to a percent before division, so 512 of 2048 bytes
                    // gives 51200 / 2048 = 25.
                    val progress = (current * 100 / total).toInt()
                    dialogUpdate?.let { it.setProgress(progress) }
                    notifyUtils?.setNotifyProgress(100, progress, false)
                }

                override fun onStart() {
                    Log.e("=====下载=====", "开始")
                    // onStart runs after the dialog has been built above, which the non-null
                    // assertion relies on.
                    dialogUpdate!!.setProgress(0)
                }

                override fun cancle() {
                    showErrorTips("下载已取消")
                    dismissDialog()
                    //移除通知
                    clearNotify(1)
                    if (!isFinishing) {
                        countDownStart()
                    }
                }
            }
        )
    }

    /**
     * 安装 apk
     */
    fun installApk(apkPath: String?) {
        // A null path throws here because of the non-null assertion.
        UploadUtils.installApk(
            apkPath!!,
            object : InstallUtils.InstallCallBack {
                override fun onSuccess() {
                    showRightTips("下载完成，开始安装")
                }

                override fun onFail(e: Exception?) {
                    showErrorTips("安装失败")
                    if (!isFinishing) {
                        finish()
                    }
                }
            })
        // These steps run right after the install request without waiting for its callbacks, so
        // the dialog and notification are cleared and the splash screen closes.
        dismissDialog()
        //移除通知
        clearNotify(0)
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * 关闭下载对话框
     */
    fun dismissDialog() {
        // The isShowing check avoids dismissing a dialog that was never shown or is already
        // closed.
        dialogUpdate?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * 清空通知栏
     *
     * @param type 0是安装直接清空通知栏, 1是安装失败
     */
    fun clearNotify(type: Int) {
        // Type 0 first marks the progress as complete; any other type only clears it.
        notifyUtils?.let { notifyUtil ->
            when {
                type == 0 -> notifyUtil.setNotifyProgressComplete()
            }
            //清除通知
            notifyUtil.clear()
        }
    }

    /** 显示通知栏进度条 */
    private fun startNotifyProgress() {
        val notificationIntent = Intent(context, SettingAty::class.java)
        // SINGLE_TOP reuses SettingAty if it is already on top of its task instead of stacking
        // another copy when the notification is tapped.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pi = PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The notification helper is created only here, which turns on the notifyUtils updates in
        // onLoading and clearNotify.
        notifyUtils = NotifyUtil(context, 0)
        notifyUtils!!.notify_progress(
            pi,
            R.mipmap.ic_launcher,
            "正在下载EI课堂更新包...",
            "EI课堂 下载",
            "正在下载中...",
            false,
            false,
            false
        )
    }

    /**
     * 开启倒计时
     */
    @SuppressLint("SetTextI18n")
    fun countDownStart() {
        // intervalRange emits 0, 1 and 2, starting right away and then one second apart. The label
        // reads "跳过3s", "跳过2s" and "跳过1s", and completion after the last tick calls toNext.
        mDisposable = Flowable.intervalRange(0, 3, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { aLong ->
                if (findViewById<TextView>(R.id.skip_view).visibility == View.GONE) {
                    findViewById<TextView>(R.id.skip_view).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.skip_view).text = "跳过${3 - aLong}s"
            }
            .doOnComplete { toNext() }
            .subscribe()
    }

    /**
     * 设置沉浸式状态栏
     */
    private fun loginPageSetBar() {
        // On Huawei devices below Android N, the dark status-bar font option is left out; all
        // other devices get dark font with 0.2 alpha.
        if (Build.BRAND == "Huawei" && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ImmersionBar.with(this)
                .titleBar(R.id.login_top_view, false)
                .keyboardEnable(true)
                .transparentBar()
                .navigationBarEnable(ImmersionBar.hasNavigationBar(this))
                .init()
        } else {
            ImmersionBar.with(this)
                .titleBar(R.id.login_top_view, false)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .transparentBar()
                .navigationBarEnable(ImmersionBar.hasNavigationBar(this))
                .init()
        }
    }

    private fun toNext() {
        when {
            // The main screen needs a login flag, user info, and a service_tel that is neither
            // empty nor the literal text "null"; any other case goes to LoginAty.
            Config.isLogin() && application?.let { application -> application.userInfo != null } == true -> {
                when {
                    !TextUtils.isEmpty(application!!.userInfo["service_tel"]) -> {
                        when {
                            // A service_tel stored as the text "null" counts as missing, for
                            // example when the server sends a null value that has been turned into
                            // a string.
                            !TextUtils.equals(application!!.userInfo["service_tel"], "null") -> {
                                //设置别名
                                val alias = application!!.userInfo["uid"].toString()
                                // Push alias and tag are both set to the user's uid, so pushes can
                                // target this user; both calls use sequence 1.
                                val set = hashSetOf(alias)
                                JPushInterface.setAlias(
                                    context,
                                    1,
                                    application!!.userInfo["uid"].toString()
                                )
                                JPushInterface.setTags(context, 1, set)

                                startActivity(MainActivity::class.java);
                            }
                            else -> {
                                resetBundle();
                                // loginType 0 is passed to every login path in this method.
                                bundle.putInt("loginType", 0)
                                startActivity(LoginAty::class.java, bundle);
                            }
                        }
                    }
                    else -> {
                        resetBundle();
                        bundle.putInt("loginType", 0)
                        startActivity(LoginAty::class.java, bundle);
                    }
                }
            }
            else -> {
                //未登录去登录界面
                resetBundle();
                bundle.putInt("loginType", 0)
                startActivity(LoginAty::class.java, bundle);
            }
        }
        // The splash screen always finishes after starting the next screen, so Back does not
        // return to it.
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back disposes the countdown before finishing, so toNext does not open another screen
        // after the app is closed; returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //停止任务
            mDisposable?.dispose()
            //关闭页面
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        //停止任务
        mDisposable?.dispose()
        super.onDestroy()
    }
}
