/*
 * Provides a reusable two-button confirm dialog: the left button only closes it, while the right
 * button notifies the DialogViewListener and then closes it. The setters write into views that
 * onCreate inflates, so callers show the dialog first and then customise it. Each text setter
 * skips null, so the layout's default text stays.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.zenlaria.tenement.R
import com.zenlaria.tenement.listener.DialogViewListener

class UniversalDialog(context: Context, listener: DialogViewListener) : Dialog(context, R.style.self_dialog_style), View.OnClickListener {
    private var listener: DialogViewListener

    init {
        this.listener = listener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_universal_layout)
        val un_left_tv = findViewById<TextView>(R.id.un_left_tv)
        un_left_tv.setOnClickListener(this)
        val un_right_tv = findViewById<TextView>(R.id.un_right_tv)
        un_right_tv.setOnClickListener(this)
    }

    /**
     * Writes into the dialog_tip_tv view inside the layout, not the window's own title.
     */
    fun setTitle(title: String?) {
        title?.let {
            val textview = findViewById<TextView>(R.id.dialog_tip_tv)
            textview.text = it
        }
    }

    /**
     * Null text leaves the message unchanged. center = false does not reset gravity, so the
     * layout's own gravity stays in place.
     */
    fun setCenterTips(title: String?,center:Boolean) {
        val dialog_tip_tv = findViewById<TextView>(R.id.dialog_context_tv)
        title?.let {
            dialog_tip_tv.text = it
        }

        if(center){
            dialog_tip_tv.gravity= Gravity.CENTER
        }
    }

    fun setLeft(left: String?) {
        left?.let {
            val textview = findViewById<TextView>(R.id.un_left_tv)
            textview.text = it
        }
    }

    fun setRight(right: String?) {
        right?.let {
            val textview = findViewById<TextView>(R.id.un_right_tv)
            textview.text = it
        }
    }
    /**
     * Takes a colour resource id and resolves it against the dialog's context; it does not take a
     * packed colour value.
     */
    fun setRightColor(right: Int) {
        findViewById<TextView>(R.id.un_right_tv).setTextColor(ContextCompat.getColor(context,right))
    }

    /**
     * Takes a resource id for the right button's background.
     */
    fun setrightBg(right: Int) {
        findViewById<TextView>(R.id.un_right_tv).setBackgroundResource(right)
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                // The left button never reaches the listener, so callers get no callback on
                // cancel.
                R.id.un_left_tv -> {
                    dismiss()
                }
                R.id.un_right_tv -> {
                    listener.onViewClick(v)
                    dismiss()
                }
            }
        }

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
