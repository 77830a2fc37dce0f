/*
 * Shows a centered form that collects a name, a phone number and a number of people. A click on
 * the right button goes to DialogViewListener, and any other registered click, which is only the
 * left button, closes the dialog. The listener reads the fields through the getters and decides
 * whether to dismiss.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener

class SignUpDialog(context: Context, private val listener: DialogViewListener) :
        Dialog(context, R.style.self_dialog_style), View.OnClickListener {

    override fun onClick(v: View?) {
        // Only the right button reaches the listener, and the dialog stays open afterwards.
        if (v!!.id == R.id.dialog_right_tv) {
            listener.onViewClick(v)
        } else {
            this.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sign_up_layout)
        findViewById<TextView>(R.id.dialog_left_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.dialog_right_tv).setOnClickListener(this)
    }

    /**
     * Each getter returns the field's current raw text, which may be empty. Validation is left to
     * the caller.
     */
    fun getName(): String {
        val name = findViewById<EditText>(R.id.dialog_name_et)
        return name.text.toString()
    }

    fun getPhone(): String {
        val name = findViewById<EditText>(R.id.dialog_phone_et)
        return name.text.toString()
    }

    /**
     * The count comes back as text, and turning it into a number is left to the caller.
     */
    fun getNum(): String {
        val name = findViewById<EditText>(R.id.dialog_person_num_et)
        return name.text.toString()
    }

    override fun show() {
        super.show()
        val window = window
        if (null != window) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = params
        }
    }

}
