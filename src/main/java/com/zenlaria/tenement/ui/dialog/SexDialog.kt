/*
 * Builds a bottom-anchored, full-width picker whose three choice views share one click handler.
 * onClick forwards whichever view was tapped to the listener and then dismisses, so the listener
 * must tell the choices apart by the view it gets. The cancel view has its own lambda and never
 * reaches the listener.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener

/**
 * Bottom sheet to pick a sex: man_tv, woman_tv or keep_tv go to the listener; each tap closes it.
 */
class SexDialog(context: Context, private val listener: DialogViewListener) :
    Dialog(context, R.style.self_dialog_style), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sex_layout)
        findViewById<TextView>(R.id.man_tv)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.woman_tv)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.keep_tv)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.sex_cancel_tv)!!.setOnClickListener { dismiss() }
    }

    /**
     * Called only for man_tv, woman_tv or keep_tv, the three views registered with this.
     */
    override fun onClick(v: View) {
        listener.onViewClick(v)
        dismiss()
    }

    override fun show() {
        super.show()
        window?.let {
            val params = it.attributes
            // BOTTOM gravity with MATCH_PARENT width makes the sheet span the lower edge of the
            // screen.
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
    }
}
