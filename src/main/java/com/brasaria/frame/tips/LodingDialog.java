/*
 * A waiting dialog that shows the message passed to its constructor. It can only be closed from
 * code, because the back key and outside touches are ignored.
 */
package com.brasaria.frame.tips;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brasaria.frame.R;

/**
 * Lodiing等待dialog
 */
public class LodingDialog extends Dialog {
    private TextView tvContent;
    private String content;

    public LodingDialog(Context context, String msg) {
        super(context, R.style.CustomDialog);
        this.content = msg;
        initView();
    }


    //设置提示语
    public void setTips(String tips) {
        // This works any time after construction, because initView binds tvContent from inside the
        // constructor.
        tvContent.setText(tips);
    }

    private void initView() {
        setContentView(R.layout.lodin_dialog_layout);
        tvContent = (TextView) findViewById(R.id.tvcontent);
        tvContent.setText(content);
        // Together these make outside touches and the back key do nothing, so only a call to
        // dismiss closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


}
