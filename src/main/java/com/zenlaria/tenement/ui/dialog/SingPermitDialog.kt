/*
 * Shows a permit prompt that cannot be dismissed; both of its buttons pass the tapped view to the
 * DialogViewListener and then close the dialog. Dialog runs onCreate on the first show, and
 * onCreate inflates the layout, so setCodeUrl works only after show. show then makes the window
 * full width and centres it.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.brasaria.frame.utils.DensityUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener

class SingPermitDialog(context: Context, listener: DialogViewListener) :
    Dialog(context, R.style.self_dialog_style), View.OnClickListener {

    private var listener: DialogViewListener
    private var size =0
    init {
        size = DensityUtil.dip2px(context, 240F)
        this.listener = listener
    }

    override fun onClick(v: View?){
        // Both buttons share this handler, so the listener tells them apart by the view's id. The
        // dialog is dismissed after the callback on every tap.
        listener.onViewClick(v!!)
        dismiss()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_singin_permit_layout)
        // Outside taps and Back are both disabled, so the two buttons are the only way to close
        // the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val btn_yes = findViewById<TextView>(R.id.code_share_bt)
        btn_yes.setOnClickListener(this)
        val btn_yes2 = findViewById<TextView>(R.id.ontongyi)
        btn_yes2.setOnClickListener(this)
    }

    fun setCodeUrl(url2: String) {
        val tra_item_tv = findViewById<TextView>(R.id.tra_share_tv)
        // The argument is parsed as HTML, so markup in it is rendered as styled text rather than
        // shown literally.
        tra_item_tv.text = Html.fromHtml(url2)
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
