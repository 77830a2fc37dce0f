package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener

/**
 * Bottom sheet with two targets, WeChat friends and WeChat Moments. The screens that use it know
 * each target by different view ids, so each target is a stack of nested views carrying all of
 * them (share_wechat_layout / share_moments_layout); a tap reports every view of the tapped stack
 * to the listener, then closes the sheet.
 */
class ShareDialog(context: Context, private val listener: DialogViewListener) :
    Dialog(context, R.style.self_dialog_style), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_layout)
        findViewById<View>(R.id.share_wechat_layout)!!.setOnClickListener(this)
        findViewById<View>(R.id.share_moments_layout)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.share_cancel_tv)!!.setOnClickListener { dismiss() }
    }

    override fun onClick(v: View) {
        var view: View? = (v as ViewGroup).getChildAt(0)
        while (view != null) {
            listener.onViewClick(view)
            view = (view as? ViewGroup)?.getChildAt(0)
        }
        dismiss()
    }

    override fun show() {
        super.show()
        window?.let {
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
    }
}
