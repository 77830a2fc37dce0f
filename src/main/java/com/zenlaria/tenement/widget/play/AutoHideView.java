package com.zenlaria.tenement.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Control bar over the video that hides itself a few seconds after it is shown. */
public class AutoHideView extends FrameLayout {
    private static final long SHOW_TIME = 5000;
    private final Runnable hideRunnable = this::hide;

    public AutoHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_TIME);
    }

    public void hide() {
        removeCallbacks(hideRunnable);
        setVisibility(GONE);
    }
}
