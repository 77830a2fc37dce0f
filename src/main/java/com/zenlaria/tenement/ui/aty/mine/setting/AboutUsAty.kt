/*
 * Shows the about screen: the service phone number read from the user info map, and a link that
 * opens the web pager with dataType 0. Tapping the number calls getCallPermissions; once request
 * code 2 is granted, getMobile shows a CallPhoneDialog filled with the number. The dialog's button
 * click comes back through onViewClick, which opens the dialer. telPhone is the shared state: it
 * starts as Config.projectPhone and is overwritten from the user info in initializeData and again
 * in onCreate.
 */
package com.zenlaria.tenement.ui.aty.mine.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.brasaria.frame.utils.config.Config
import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.CallPhoneDialog
import com.zenlaria.tenement.ui.web.AppWebPagerAty
import pub.devrel.easypermissions.EasyPermissions

class AboutUsAty : BaseAty(), View.OnClickListener, DialogViewListener, EasyPermissions.PermissionCallbacks {
    private var telPhone: String = Config.getProjectPhone()
    /**
     * Label sent to the dialog as the second argument of setCall, next to the number.
     */
    private var projectName: String = "客服电话"

    override fun getLayoutResId(): Int {
        return R.layout.activity_about_us
    }

    override fun initializeData() {
        telPhone = application.userInfo["service_tel"]?.toString()?.takeIf { it != "null" } ?: ""
    }

    override fun requestData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.center_tv1).text = "关于我们"
        findViewById<TextView>(R.id.service_phone_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.ruse_tv).setOnClickListener(this)

        // Reads the number again so the label shows the same value that getMobile and onViewClick
        // use later.
        telPhone = application.userInfo["service_tel"]?.toString()?.takeIf { it != "null" } ?: ""
        findViewById<TextView>(R.id.service_phone_tv).text = telPhone
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ruse_tv -> {
                resetBundle()
                bundle.putInt("dataType", 0)
                startActivity(AppWebPagerAty::class.java, bundle)
            }
            R.id.service_phone_tv -> {
                getCallPermissions()
            }
        }
    }

    /**
     * Opens the dialog only for a non-empty number and reuses a single instance. An isShowing
     * check keeps repeated taps from showing it twice.
     */
    override fun getMobile() {
        if (telPhone.isNotEmpty()) {
            if (callDialog == null) {
                callDialog = CallPhoneDialog(this, this)
            }
            if (null != callDialog) {
                if (!callDialog!!.isShowing) {
                    // The dialog is shown before setCall receives the number and label.
                    callDialog!!.show()
                    callDialog!!.setCall(telPhone, projectName)
                }
            }
        } else {
            showErrorTips("该房屋没有配置服务热线与管理人了联系")
        }
    }

    override fun onPermissionsGranted(
        requestCode: Int,
        perms: List<String>
    ) {
        // 2: call phone permission request
        when (requestCode) {
            2 -> {
                getMobile()
            }
        }
    }

    override fun onPermissionsDenied(
        requestCode: Int,
        perms: List<String>
    ) {
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.dialog_call_tv -> {
                // The number is checked again here, since the dialog can be clicked independently
                // of getMobile's check.
                if (!TextUtils.isEmpty(telPhone)) {
                    val intent =
                        Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:" + telPhone)
                    intent.data = data
                    startActivity(intent)
                } else {
                    showErrorTips("该房屋没有配置服务热线与管理人了联系")
                }
            }
        }
    }
}
