package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.base.BaseAty

/**
 * Shows the butler's WeChat QR code and WeChat id. wx_copy_tv goes to the listener (it copies the
 * id); wx_save_tv asks for storage permission, and the activity then downloads the code
 * (BaseAty.downloadFile). setImage works once the dialog has been shown.
 */
class WxAccountQrCodeDialog(private val activity: BaseAty, private val listener: DialogViewListener) :
    Dialog(activity, R.style.self_dialog_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wx_account_qr_code_layout)
        findViewById<TextView>(R.id.wx_copy_tv).setOnClickListener { listener.onViewClick(it) }
        findViewById<TextView>(R.id.wx_save_tv).setOnClickListener {
            activity.getFilePermissions()
            dismiss()
        }
        findViewById<TextView>(R.id.wx_close_tv).setOnClickListener { dismiss() }
    }

    fun setImage(url: String, wxNum: String) {
        Glide.with(activity).load(url).into(findViewById<ImageView>(R.id.wx_code_iv))
        findViewById<TextView>(R.id.wx_num_tv).text = "微信号：$wxNum"
    }

    override fun show() {
        super.show()
        window?.let {
            val params = it.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
    }
}
