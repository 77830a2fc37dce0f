/*
 * Builds a centered, full-width notice from a layout resource. onCreate wires the single button,
 * and show resizes the window after the base show has run, which creates the dialog and its
 * content on first display.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.zenlaria.tenement.R

/**
 * Tells what a face photo must look like before one is uploaded; its button closes it.
 */
class AddPersoncheDialog(context: Context) : Dialog(context, R.style.self_dialog_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_personche_layout)
        // The !! throws if the layout has no personche_know_tv, so this id and the layout must
        // stay in step.
        findViewById<TextView>(R.id.personche_know_tv)!!.setOnClickListener { dismiss() }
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
