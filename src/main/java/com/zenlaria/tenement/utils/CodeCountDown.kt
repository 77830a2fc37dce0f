/*
 * Runs a 60-second countdown in one-second ticks on a TextView: each tick disables it and shows
 * the seconds left, and when it ends the view is re-enabled in accent color; callers must call
 * start().
 */
package com.zenlaria.tenement.utils

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.zenlaria.tenement.R

class CodeCountDown(private val tv: TextView) : CountDownTimer(60 * 1000, 1 * 1000) {
    override fun onFinish() {
        tv.isEnabled = true
        tv.text = "获取验证码"
        tv.setTextColor(ContextCompat.getColor(tv.context, R.color.colorAccent))
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(p0: Long) {
        tv.isEnabled = false
        // Integer division rounds down, so a tick at 59400 ms shows 59.
        val numTime = p0 / 1000
        tv.text = "${numTime}S 重新获取"
        tv.setTextColor(ContextCompat.getColor(tv.context, R.color.hind_text_color))
    }
}
