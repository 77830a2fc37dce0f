/*
 * Overlays labelled dots on a plan image. The image view is child 0 and every later child is a
 * dot, which onLayout and removeAllIcon both rely on. onLayout places the dots from the fractions
 * in their tagged beans, so they follow the view's size. setImage loads the picture and can fire a
 * one-time ready callback on the next UI pass.
 */
package com.zenlaria.tenement.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.bean.newmodule.safety.EstatePlanBean;

import java.util.List;

/**
 * A site plan image with tappable dots on it. Each dot is placed at its AxisBean's x and y, given
 * as fractions (0 to 1) of the plan's width and height, carries the bean as its tag and reports
 * taps to the OnIconClickListener.
 */
public class ImageDotLayout extends FrameLayout {
    private final ImageView imageView;
    private boolean readyPending;
    private OnIconClickListener iconClickListener;
    private OnLayoutReadyListener layoutReadyListener;

    public ImageDotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // FIT_XY stretches the image over the whole frame, so the fractions map onto the picture
        // exactly whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        iconClickListener = listener;
    }

    public void setOnLayoutReadyListener(OnLayoutReadyListener listener) {
        layoutReadyListener = listener;
    }

    /** When set, the next setImage tells the OnLayoutReadyListener once, after it has been set. */
    public void setReadyListene(boolean ready) {
        readyPending = ready;
    }

    public void setImage(String url) {
        Glide.with(imageView).load(url).into(imageView);
        // The callback is posted to run after the current UI work, not after Glide finishes
        // loading. readyPending is cleared before the call, so it fires only once.
        post(() -> {
            if (readyPending && layoutReadyListener != null) {
                readyPending = false;
                layoutReadyListener.onLayoutReady();
            }
        });
    }

    public void addIconList(List<EstatePlanBean.AxisBean> list) {
        if (list == null) return;
        for (EstatePlanBean.AxisBean bean : list) addIcon(bean);
    }

    public void addIcon(EstatePlanBean.AxisBean bean) {
        if (bean == null) return;
        TextView dot = new TextView(getContext());
        dot.setText(bean.getTitle());
        dot.setTextSize(11);
        dot.setTextColor(0xFF333333);
        dot.setGravity(Gravity.CENTER);
        dot.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_image_dot, 0, 0);
        // onLayout reads this tag to place the dot, and the clicked view handed to the listener
        // carries it.
        dot.setTag(bean);
        dot.setOnClickListener(v -> {
            if (iconClickListener != null) iconClickListener.onIconClick(v);
        });
        addView(dot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeAllIcon() {
        // Removes every child from index 1 on, keeping the image; with no dots the count is zero
        // and nothing is removed.
        removeViews(1, getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left, h = bottom - top;
        for (int i = 1; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            EstatePlanBean.AxisBean bean = (EstatePlanBean.AxisBean) dot.getTag();
            // The dot is centred on its point: x 0.25 on an 800 px wide view with a 40 px dot
            // gives left 200 - 20 = 180.
            int x = (int) (bean.getX() * w) - dot.getMeasuredWidth() / 2;
            int y = (int) (bean.getY() * h) - dot.getMeasuredHeight() / 2;
            dot.layout(x, y, x + dot.getMeasuredWidth(), y + dot.getMeasuredHeight());
        }
    }

    public interface OnIconClickListener {
        void onIconClick(View v);
    }

    public interface OnImageClickListener {
        void onImageClick(EstatePlanBean.AxisBean bean);
    }

    public interface OnLayoutReadyListener {
        void onLayoutReady();
    }
}
