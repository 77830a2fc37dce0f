/*
 * Centered, full-width confirmation dialog with a title, a message and one OK text, all labelled
 * by the caller. Only the OK text takes a listener. Back presses and outside taps are ignored, so
 * that listener is the way to close it.
 */
package com.zenlaria.tenement.ui.offices.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenlaria.tenement.R;

public class ConfirmDialog extends Dialog {
    private TextView titleTv;
    private TextView contentTv;
    private TextView okTv;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.self_dialog_style);
        View view = View.inflate(context, R.layout.dialog_confirm_layout, null);
        initView(view);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        // The transparent window background lets the inflated layout's own background decide the
        // visible shape, while the width below stretches the window across the screen.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initView(View view) {
        titleTv = view.findViewById(R.id.title_tv);
        contentTv = view.findViewById(R.id.content_tv);
        okTv = view.findViewById(R.id.ok_tv);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A view holds one click listener, so calling this again replaces the earlier one.
        okTv.setOnClickListener(onClickListener);
    }

    public void setTitlem(String str) {
        titleTv.setText(str);
    }

    public void setContentm(String str) {
        contentTv.setText(str);
    }

    /**
     * Replaces the OK label the layout supplies.
     */
    public void setokm(String str) {
        okTv.setText(str);
    }
}
