/*
 * Bottom sheet showing one or two phone rows plus a cancel button, where any tap forwards the
 * clicked view to DialogViewListener and then closes the dialog. The caller fills the rows through
 * setCall, which reads views from the layout set in onCreate. The two-argument form hides the
 * second row. The four-argument form shows both rows and stores each raw number in its row's tag,
 * so the listener can read the number from the clicked view. show() pins the window to the bottom
 * at full width.
 */
package com.zenlaria.tenement.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.utils.text.TextStyle

/**
 * 底部拨打电话弹出框
 */
class CallPhoneDialog(context: Context, private val listener: DialogViewListener) : Dialog(context, R.style.self_dialog_style), View.OnClickListener {

    override fun onClick(v: View?) {
        // The listener gets every tap, cancel included, and tells them apart by view id; the
        // dialog closes after each one.
        listener.onViewClick(v!!)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_call_phone_layout)
        findViewById<TextView>(R.id.dialog_call_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.call_tv_one).setOnClickListener(this)
        findViewById<TextView>(R.id.dialog_cancel_tv).setOnClickListener(this)
    }

    /**
     * Single-number form: service "Hotline" and call "400" give the text "Hotline: 400"; unlike
     * the four-argument form, no tag is set.
     */
    @SuppressLint("SetTextI18n")
    fun setCall(call: String, service: String) {
        Log.e("=====service=====", service)
        Log.e("=====电话=====", call)

        findViewById<TextView>(R.id.dialog_call_tv).text = "$service: $call"
        findViewById<TextView>(R.id.call_tv_one).visibility = View.GONE
        // The colon is passed as the split point for colouring part of the text with
        // price_text_color.
        TextStyle.setTextOtherColor(findViewById<TextView>(R.id.dialog_call_tv), ":", R.color.price_text_color)
    }

    @SuppressLint("SetTextI18n")
    fun setCall(call: String, service: String,call1:String,service1: String) {
        Log.e("=====service=====", service)
        Log.e("=====电话=====", call)

        findViewById<TextView>(R.id.dialog_call_tv).text = "$service: $call"
        findViewById<TextView>(R.id.call_tv_one).text = "$service1: $call1"
        findViewById<TextView>(R.id.call_tv_one).visibility = View.VISIBLE
        // The tags hold the bare numbers without the service label, so a click handler can dial
        // straight from the view.
        findViewById<TextView>(R.id.call_tv_one).tag=call1
        findViewById<TextView>(R.id.dialog_call_tv).tag=call
        TextStyle.setTextOtherColor(findViewById<TextView>(R.id.dialog_call_tv), ":", R.color.price_text_color)
        TextStyle.setTextOtherColor(findViewById<TextView>(R.id.call_tv_one), ":", R.color.price_text_color)
    }

    /**
     * Attributes are applied after super.show so they act on the shown window; clearing decorView
     * padding lets MATCH_PARENT reach the screen edges.
     */
    override fun show() {
        super.show()
        val window = getWindow()
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM // 控制dialog的位置
            params.width = ViewGroup.LayoutParams.MATCH_PARENT // 控制dialog的宽度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 控制dialog的高度
            window.decorView.setPadding(0, 0, 0, 0) // 清除可能存在的padding
            window.setAttributes(params)
        }
    }
}
