/*
 * Centered, full-width dialog that edits a goods name and a second text value and returns them as
 * a Simple. The caller fills the fields with setSimelp and attaches a listener to the OK text.
 * When that listener fires, it reads the trimmed input with getSimelp.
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
import android.widget.EditText;
import android.widget.TextView;

import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.Simple;

public class AddGoodsDialog extends Dialog {
    private EditText goodsEt, numEt;
    private TextView okTv;

    public AddGoodsDialog(@NonNull Context context) {
        super(context, R.style.self_dialog_style);
        View view = View.inflate(context, R.layout.dialog_add_goods_layout, null);
        initView(view);
        setContentView(view);
        // The back key and outside taps do not close it, so the listener passed to
        // setOnClickListener has to dismiss it.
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
        goodsEt = view.findViewById(R.id.goods_et);
        numEt = view.findViewById(R.id.num_et);
        okTv = view.findViewById(R.id.ok_tv);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        okTv.setOnClickListener(onClickListener);
    }

    /**
     * Builds a new Simple on each call from trimmed text, so surrounding spaces are dropped and
     * blank fields give empty strings; the num_et text becomes the id.
     */
    public Simple getSimelp() {
        String name = goodsEt.getText().toString().trim();
        String id = numEt.getText().toString().trim();
        return new Simple(name, id);
    }

    public void setSimelp(Simple simelp) {
        // A null Simple leaves both fields untouched, while a null or empty name or id writes ""
        // and clears what the field held before.
        if (simelp != null) {
            goodsEt.setText(TextUtils.isEmpty(simelp.getName()) ? "" : simelp.getName());
            numEt.setText(TextUtils.isEmpty(simelp.getId()) ? "" : simelp.getId());
        }
    }

}
