/*
 * Centered two-button dialog with a title, an optional message, an optional text input, and OK and
 * cancel texts. The caller sets the labels and reveals the message or input through their setters.
 * It attaches one listener to both buttons and reads the typed text with getContentEt. Back
 * presses and outside taps are ignored, so that listener has to dismiss it.
 */
package com.zenlaria.tenement.ui.offices.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlaria.tenement.R;

public class ConfirmTwoDialog extends Dialog {
    private TextView titleTv, noTv;
    private TextView contentTv;
    private EditText contentEt;
    private TextView okTv;

    public ConfirmTwoDialog(@NonNull Context context) {
        super(context, R.style.self_dialog_style);
        View view = View.inflate(context, R.layout.dialog_confirm_two_layout, null);
        initView(view);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initView(View view) {
        titleTv = view.findViewById(R.id.title_tv);
        contentTv = view.findViewById(R.id.content_tv);
        contentEt = view.findViewById(R.id.content_et);
        okTv = view.findViewById(R.id.ok_tv);
        noTv = view.findViewById(R.id.no_tv);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The same listener serves both buttons, so it tells them apart by view id, ok_tv or
        // no_tv.
        okTv.setOnClickListener(onClickListener);
        noTv.setOnClickListener(onClickListener);
    }

    public void setTitlem(String str) {
        titleTv.setText(str);
    }

    public void setContentm(String str) {
        contentTv.setText(str);
        // The message is made visible only here; without setContentm it keeps whatever visibility
        // the layout gives it.
        contentTv.setVisibility(View.VISIBLE);
    }

    public void setContentEtm(String str) {
        // The argument becomes a hint, not text, so getContentEt returns only what the user typed.
        contentEt.setHint(str);
        contentEt.setVisibility(View.VISIBLE);
    }

    public void setokm(String str) {
        okTv.setText(str);
    }

    public void setonm(String str) {
        noTv.setText(str);
    }

    public String getContentEt() {
        // Trims the input, so an entry of only spaces comes back as an empty string.
        return contentEt.getText().toString().trim();
    }
}
