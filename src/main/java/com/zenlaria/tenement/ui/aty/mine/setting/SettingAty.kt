/*
 * Settings screen that shows the app version, cache size and update state, and routes each row's
 * tap to feedback, about, logout, update check or cache clearing. onCreate registers this activity
 * as the click listener for every row, onResume re-reads the Glide cache size, and onClick
 * dispatches by view id. Update info comes from the upload bean held by TransmitDataUtils. If one
 * is present, an update runs toUpData, then showDownloadDialog, then an install permission check,
 * then installApk, with dialogUpdate shared by those steps for progress and dismissal.
 */
package com.zenlaria.tenement.ui.aty.mine.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.brasaria.frame.AppManager
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.glide.GlideCacheUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.upload.UploadBean
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.aty.login.LoginAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.DialogUtils
import com.zenlaria.tenement.ui.dialog.UniversalDialog
import com.zenlaria.tenement.utils.NetUtils
import com.zenlaria.tenement.utils.ThirdLogoutUtils
import com.zenlaria.tenement.utils.UploadUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.maning.updatelibrary.InstallUtils

import java.util.Timer
import java.util.TimerTask

/**
 * 设置界面
 */
class SettingAty : BaseAty(), View.OnClickListener {

    override fun getLayoutResId(): Int = R.layout.activity_setting

    /**
     * Empty; this screen does its view setup in onCreate and onResume instead.
     */
    override fun initializeData() {

    }

    override fun requestData() {

    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        //标题
        val titleTv = findViewById<TextView>(R.id.title_tv2)
        titleTv.text = "设置"
        val updateTv = findViewById<TextView>(R.id.check_update_tv)
        // Fixed version label by default, replaced below with the new version when update info
        // exists.
        updateTv.text = "V1.4.0"
        //有新版本
        if (null != TransmitDataUtils.getInstance().uploadBean) {
            // The same view keeps its click listener, so tapping the highlighted new-version label
            // starts the update flow in onClick.
            findViewById<TextView>(R.id.check_update_tv).text = "新版本 V" + TransmitDataUtils.getInstance().uploadBean.version
            findViewById<TextView>(R.id.check_update_tv).setTextColor(ContextCompat.getColor(this, R.color.tab_color))
        }

        //意见反馈
        findViewById<TextView>(R.id.feedback_tv).setOnClickListener(this)
        //检查更新
        findViewById<TextView>(R.id.check_update_tv).setOnClickListener(this)
        //清除缓存
        findViewById<TextView>(R.id.clear_cache_tv).setOnClickListener(this)
        //关于我们
        findViewById<TextView>(R.id.about_us_tv).setOnClickListener(this)
        //退出登录
        findViewById<Button>(R.id.login_out_tv).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        val cacheTv = findViewById<TextView>(R.id.clear_cache_tv)
        // Done in onResume rather than onCreate so the size is measured again each time the screen
        // returns to the front.
        cacheTv.text = GlideCacheUtil.getInstance().getCacheSize(getApplication())
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // Every view registered in onCreate arrives here and is told apart by id.
        when (v!!.id) {
            //意见反馈
            R.id.feedback_tv -> startActivity(AppFeedbackAty::class.java)
            //退出登录
            R.id.login_out_tv -> {
                // Built on the first logout tap and reused afterwards; only its right button
                // (un_right_tv) does anything.
                if (null == universalDialog) {
                    universalDialog = UniversalDialog(this@SettingAty, object : DialogViewListener {
                        override fun onViewClick(v: View) {
                            when (v.id) {
                                R.id.un_right_tv -> {
                                    //清除用户登录信息
                                    val myApplication = application
                                    // The user info object is cleared in place, then assigned back
                                    // so the application holds the emptied info.
                                    val info = myApplication.userInfo
                                    info.clear()
                                    myApplication.userInfo = info
                                    ThirdLogoutUtils.thirdLogout()
                                    Config.setLoginState(false)
                                    // Closes every activity except this one, so after LoginAty
                                    // starts and this one finishes, the login screen is left on
                                    // its own.
                                    AppManager.getInstance().killOtherActivity(SettingAty::class.java)
                                    resetBundle()
                                    bundle.putInt("loginType", 0)
                                    startActivity(LoginAty::class.java, bundle)
                                    finish()
                                }
                            }
                        }
                    })
                }
                // Skips a repeated show while the dialog is already open; the texts are set after
                // each show.
                if (!universalDialog!!.isShowing) {
                    universalDialog!!.show()
                    universalDialog!!.setCenterTips("确认退出登录", true)
                    universalDialog!!.setRight("确 认")
                    universalDialog!!.setRightColor(R.color.tab_color)
                }
            }
            //关于我们
            R.id.about_us_tv -> startActivity(AboutUsAty::class.java)
            //检查更新
            R.id.check_update_tv -> {
                // No upload bean means no newer version was found, so only a tip is shown.
                if(null==TransmitDataUtils.getInstance().uploadBean){
                    showTip(R.drawable.ic_smail,"已是最新版本")
                    return
                }
                val data = TransmitDataUtils.getInstance().getUploadBean()
                toUpData(data)
            }
            //清除缓存
            R.id.clear_cache_tv -> {
                // The progress indicator is hidden by a timer after a fixed delay, not when
                // clearing ends, and the label is set to 0.00MB at once without measuring again.
                showProgress()
                GlideCacheUtil.getInstance().clearImageAllCache(getApplication())
                val timer = Timer()
                val tt = object : TimerTask() {
                    override fun run() {
                        hideProgress()
                        timer.cancel()
                    }
                }
                // 2000 ms delay; the task also cancels its own timer so the timer thread ends.
                timer.schedule(tt, 2000)
                val cacheSizeTv = findViewById<TextView>(R.id.clear_cache_tv)
                cacheSizeTv.text = "0.00MB"
            }
            else -> {
            }
        }
    }

    private fun toUpData(data: UploadBean) {
        // Only the network line differs between Wi-Fi and other networks. When is_force is 1 the
        // cancel text passed is empty, otherwise it is "取消". Confirm opens the download dialog and
        // cancel does nothing.
        DialogUtils.showMyDialog(this, "提示", if (NetUtils.isWifiConnected(this)) "检测到新版本:V" + data.version + "\n当前网络：wifi" +
                "\n更新内容：" + data.content else "检测到新版本:V" + data.version + "\n当前网络：非wifi环境(注意)" +
                "\n更新内容：" + data.content, "确定", if (data.is_force == 1) "" else "取消", object : DialogUtils.OnDialogClickListener {
            override fun onConfirm() {
                showDownloadDialog()
            }

            override fun onCancel() {

            }
        })
    }


    @SuppressLint("CheckResult")
    private fun showDownloadDialog() {
        // A determinate progress dialog with a maximum of 100 that the user cannot dismiss. It is
        // kept in dialogUpdate so the download callbacks and dismissDialog can reach it.
        dialogUpdate = MaterialDialog.Builder(context)
                .title("正在下载最新版本")
                .content("请稍等...")
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .progress(false, 100, false)
                .negativeColor(
                        ContextCompat.getColor(context, R.color.colorAccent))
                .show()

        // Download callbacks drive the dialog: onStart resets the progress, onLoading updates it,
        // and onComplete moves on to installing.
        UploadUtils.uploadStart(this, object : InstallUtils.DownloadCallBack {
            override fun onStart() {
                dialogUpdate!!.setProgress(0)
            }

            override fun onComplete(path: String?) {
                //下载完成，安装apk前先判断是否有安装未知应用的权限
                InstallUtils.checkInstallPermission(this@SettingAty, object : InstallUtils.InstallPermissionCallBack {
                    override fun onGranted() {
                        //去安装APK
                        installApk(path)
                    }

                    override fun onDenied() {
                        //弹出弹框提醒用户
                        DialogUtils.showMyDialog(this@SettingAty, "提示", "必须授权才能安装APK，请设置允许安装", "确定", "取消", object : DialogUtils.OnDialogClickListener {
                            override fun onConfirm() {
                                // If the user confirms, the permission settings are opened as a
                                // second chance; being denied again finishes this activity.
                                InstallUtils.openInstallPermissionSetting(this@SettingAty, object : InstallUtils.InstallPermissionCallBack {
                                    override fun onGranted() {
                                        //去安装APK
                                        installApk(path)
                                    }

                                    override fun onDenied() {
                                        finish()
                                    }
                                })
                            }

                            override fun onCancel() {
                                // Declining the permission prompt finishes the screen only for a
                                // forced update (is_force == 1).
                                val data = TransmitDataUtils.getInstance().uploadBean
                                if (data.is_force == 1) {
                                    finish()
                                }
                            }
                        })
                    }
                })
            }

            override fun onLoading(total: Long, current: Long) {
                //下载进度百分比
                val number = (current * 100 / total).toInt()
                if (dialogUpdate != null) {
                    dialogUpdate!!.setProgress(number)
                }
            }

            // On failure and on cancel, the progress dialog is closed and an error tip is shown.
            override fun onFail(e: Exception?) {
                showErrorTips("下载失败")
                dismissDialog()
            }

            override fun cancle() {
                showErrorTips("下载已取消")
                dismissDialog()
            }
        })
    }

    /**
     * Passes the downloaded path to UploadUtils, then dismisses the progress dialog and finishes
     * right away without waiting for the install callbacks. The isFinishing checks keep finish
     * from being called again when onFail arrives later.
     */
    fun installApk(apkPath: String?) {
        UploadUtils.installApk(apkPath!!, object : InstallUtils.InstallCallBack {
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
        dismissDialog()
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * Does nothing if the download dialog was never created or is already hidden.
     */
    fun dismissDialog() {
        if (dialogUpdate != null) {
            if (dialogUpdate!!.isShowing) {
                dialogUpdate!!.dismiss()
            }
        }
    }

    /**
     * Logout confirmation dialog, created lazily in onClick and reused.
     */
    private var universalDialog: UniversalDialog? = null
    /**
     * Download progress dialog, assigned in showDownloadDialog and read by the download callbacks
     * and dismissDialog.
     */
    var dialogUpdate: MaterialDialog? = null
}
