/*
 * Shows a centered dialog for entering a verification code. Clicks on the send button and on the
 * get-code text are passed straight to DialogViewListener, which decides what each one does. The
 * caller reads the input with getCode, runs the resend countdown on the get-code text with
 * startTimer, and closes the dialog with setDismiss. These helpers look up views, so they need
 * onCreate to have run first.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.utils.CodeCountDown

class SendCodeDialog(context: Context, private val listener: DialogViewListener)
    : Dialog(context, R.style.self_dialog_style), View.OnClickListener {

    /**
     * lateinit and assigned in onCreate. Calling startTimer before the dialog has been created
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var codeCountDownTimer: CodeCountDown

    override fun onClick(v: View?) {
        // Clicks never dismiss the dialog here. Closing it is left to the listener, usually
        // through setDismiss.
        listener.onViewClick(v!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_write_code)
        val btn = findViewById<Button>(R.id.btn_send_code)
        btn.setOnClickListener(this)
        findViewById<TextView>(R.id.get_edit_old_code_tv).setOnClickListener(this)
        codeCountDownTimer = CodeCountDown(findViewById<TextView>(R.id.get_edit_old_code_tv))
    }

    fun setPhone(phone: String) {
        val tv = findViewById<TextView>(R.id.tv_phone)
        tv.text = phone
    }

    fun setDismiss() {
        this.dismiss()
    }

    /**
     * Returns the raw text, which is empty if nothing was typed. Checking it is up to the caller.
     */
    fun getCode(): String {
        val code = findViewById<EditText>(R.id.et_code)
        return code.text.toString()
    }

    fun startTimer() {
        codeCountDownTimer.start()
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
