/*
 * Rating dialog with a star bar and a text box. Both buttons forward the clicked view to the
 * optional listener and close the dialog. getRating and getContent read the views live, so the
 * caller gets whatever is on screen when it calls them. dispatchTouchEvent watches every press and
 * hides the soft keyboard when it lands outside the focused EditText. show() centres the window at
 * full width.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView

import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener

/**
 * 商品评价
 */
class EvaluateDialog(context: Context, private var listener: DialogViewListener?) : Dialog(context, R.style.self_dialog_style), View.OnClickListener {


    /**
     * With no listener, either button only dismisses.
     */
    override fun onClick(v: View?) {
        if (listener != null) {
            listener!!.onViewClick(v!!)
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_evaluate_layout)
        findViewById<TextView>(R.id.left_cancel_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.right_sure_tv).setOnClickListener(this)
    }

    /**
     * Returns the bar's current float value, so half or fractional steps come through as the
     * layout allows.
     */
    fun getRating(): Float {
        return findViewById<RatingBar>(R.id.mRatingBar).rating
    }

    fun getContent(): String {
        return findViewById<EditText>(R.id.evaluate_content_et).text.toString()
    }

    /**
     * Same window setup as a bottom sheet but centred; it runs after super.show so it acts on the
     * shown window.
     */
    override fun show() {
        super.show()
        val window = getWindow()
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.CENTER // 控制dialog的位置
            params.width = ViewGroup.LayoutParams.MATCH_PARENT // 控制dialog的宽度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 控制dialog的高度
            window.decorView.setPadding(0, 0, 0, 0) // 清除可能存在的padding
            window.setAttributes(params)
        }
    }


    /**
     * Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture; the event
     * still goes to super, so the tap also reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Example: an EditText at (20,300) sized 200×50 spans x 20–220 and y 300–350. A press at
     * (100,320) is inside and returns false, keeping the keyboard. A press at (100,400) returns
     * true. Bounds are exclusive, so a press exactly on an edge counts as outside. A non-EditText
     * focus always returns false.
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left: Int = l[0]
            val top: Int = l[1]
            val bottom: Int = top + v.getHeight()
            val right: Int = left + v.getWidth()
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }


    /**
     * A null token (view not attached) is skipped; HIDE_NOT_ALWAYS leaves a keyboard that was
     * forced open explicitly.
     */
    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im: InputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


}
