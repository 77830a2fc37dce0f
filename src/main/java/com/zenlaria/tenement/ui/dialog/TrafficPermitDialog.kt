/*
 * Shows two images loaded from URLs and an end-time label in a centred, full-width dialog. Back,
 * an outside tap or its single button closes it. size is 240 dp converted to pixels once at
 * construction, and each image load uses it as both width and height. setCodeUrl reads views that
 * onCreate inflates, so it must be called after show.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener

class TrafficPermitDialog(context: Context, listener: DialogViewListener) :
    Dialog(context, R.style.self_dialog_style), View.OnClickListener {

    private var listener: DialogViewListener
    private var size =0
    init {
        size = DensityUtil.dip2px(context, 240F)
        this.listener = listener
    }

    override fun onClick(v: View?){
        // The button passes the tapped view to the listener before the dialog is dismissed.
        listener.onViewClick(v!!)
        dismiss()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_traffice_permit_layout)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val btn_yes = findViewById<Button>(R.id.code_share_bt)
        btn_yes.setOnClickListener(this)
    }

    public fun setCodeUrl(url: String, url2: String, endItme: String) {
        // Both images are center-cropped to the same square pixel size, so they come out equal
        // whatever the source dimensions.
        GlideUtils.urlCenterCrop(url, size, size,  findViewById<ImageView>(R.id.visitor_code_iv))
        GlideUtils.urlCenterCrop(url2, size, size,  findViewById<ImageView>(R.id.visitor_code_iv2))
        val tra_item_tv = findViewById<TextView>(R.id.tra_item_tv)
        // The end time is appended as given after a fixed prefix, with no formatting or separator.
        tra_item_tv.text  = "截止时间$endItme"
    }

    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = params
        }

    }
}
