/*
 * Builds a centered, full-width prompt with two buttons. The listener receives the tapped TextView
 * itself and is called before dismiss, so it can still read the view while the dialog is showing.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener

/**
 * Says that no house is bound yet. tv_cancel (go and bind one) goes to the listener, tv_dismiss
 * only closes it.
 */
class BindHouseDialog(context: Context, private val listener: DialogViewListener) :
    Dialog(context, R.style.self_dialog_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_house_layout)
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            // The listener runs first; dismiss() comes after so the handler sees the dialog still
            // open.
            listener.onViewClick(it)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_dismiss)!!.setOnClickListener { dismiss() }
    }

    override fun show() {
        super.show()
        window?.let {
            val params = it.attributes
            // Centered and as wide as the screen; the height follows the layout's content.
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
    }
}
