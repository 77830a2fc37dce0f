/*
 * Centered, full-width notice dialog with a title, a name, a time, a message and an optional
 * image. The caller fills the texts with the setters and attaches a listener to the content area,
 * and the dialog does not dismiss itself on that tap. Back presses and outside taps are ignored,
 * so only the close icon or caller code closes it.
 */
package com.zenlaria.tenement.ui.offices.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaria.frame.utils.glide.GlideUtils;
import com.zenlaria.tenement.R;

public class NoticeDialog extends Dialog {
    private ImageView closeIv;
    private TextView titleTv;
    private TextView nameTv;
    private TextView timeTv;
    private TextView contentTv;
    private LinearLayout contentLl;
    private ImageView imgIv;

    public NoticeDialog(@NonNull Context context) {
        super(context, R.style.self_dialog_style);
        View view = View.inflate(context, R.layout.dialog_notice_layout, null);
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
        nameTv = view.findViewById(R.id.name_tv);
        timeTv = view.findViewById(R.id.time_tv);
        contentTv = view.findViewById(R.id.content_tv);
        contentLl = view.findViewById(R.id.content_ll);
        imgIv = view.findViewById(R.id.img_iv);
        closeIv = view.findViewById(R.id.close_iv);
        // The close icon is wired here, so closing works without any listener from the caller.
        closeIv.setOnClickListener(view1 -> NoticeDialog.this.dismiss());
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Only the content area gets this listener; the close icon keeps its own dismiss handler.
        contentLl.setOnClickListener(onClickListener);
    }

    public void setTitlem(String str) {
        titleTv.setText(str);
    }

    public void setNamem(String str) {
        nameTv.setText(str);
    }

    public void setTimem(String str) {
        timeTv.setText(str);
        // Null or empty text hides the time row with GONE so it takes no space, and any later
        // non-empty text shows it again.
        timeTv.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
    }

    public void setContentm(String str) {
        contentTv.setText(str);
    }

    public void setImg(String str) {
        // A null or empty URL skips loading, so the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(str)) {

            GlideUtils.roundedImage(str, 10, imgIv);
        }
    }

}
