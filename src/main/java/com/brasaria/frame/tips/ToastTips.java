/*
 * Builds toasts from a custom layout centred vertically on the screen. makeText inflates that
 * layout, writes the text into it and sets it as the toast's view. setIcon and setText then look
 * up child views inside that view. They throw a RuntimeException when the view or the child is
 * missing instead of failing silently.
 */
package com.brasaria.frame.tips;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasaria.frame.R;

/**
 * 自定义toast
 */
public class ToastTips extends Toast {

    private ToastTips(Context context) {
        super(context);
    }

    public static ToastTips makeText(Context context, CharSequence text, int duration) {
        final ToastTips tips = new ToastTips(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater service, the toast comes back with no view. Any later setIcon or
        // setText call on it then throws.
        if (mInflater == null) return tips;
        View mView = mInflater.inflate(R.layout.toast_layout, null);
        TextView tv = (TextView) mView.findViewById(R.id.tips_tv);
        tv.setText(text);
        tips.setView(mView);
        tips.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        tips.setDuration(duration);
        return tips;
    }

    /**
     * Resolves resId to text and hands off to the text overload. An unknown id raises
     * Resources.NotFoundException before any toast is built.
     */
    public static ToastTips makeText(Context context, int resId, int duration) throws Resources.NotFoundException {

        return makeText(context, context.getResources().getText(resId), duration);

    }

    public void setIcon(int resId) {
        if (getView() == null) {
            throw new RuntimeException("Toast未被创建，请创建。。。");
        }
        ImageView mIcon = (ImageView) getView().findViewById(R.id.tips_icon_iv);
        if (mIcon == null) {
            throw new RuntimeException("Toast未被创建，请创建。。。");
        }
        mIcon.setImageResource(resId);

    }


    @Override
    public void setText(CharSequence s) {
        if (getView() == null) {
            throw new RuntimeException("Toast未被创建，请创建。。。");
        }
        TextView tv = (TextView) getView().findViewById(R.id.tips_tv);
        if (tv == null) {
            throw new RuntimeException("Toast未被创建，请创建。。。");
        }
        tv.setText(s);
    }
}
