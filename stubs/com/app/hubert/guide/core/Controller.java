// Stand-in for NewbieGuide (com.app.hubert.guide): shows the pages one after another over the activity's window and removes them.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {
    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final OnGuideChangedListener listener;
    private final List<GuidePage> pages;
    private FrameLayout layer;
    private int current;

    public Controller(Activity activity, String label, boolean alwaysShow, OnGuideChangedListener listener, List<GuidePage> pages) {
        this.activity = activity;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.listener = listener;
        this.pages = pages;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
        if (pages.isEmpty() || layer != null || !alwaysShow && prefs.getBoolean(label, false)) return;
        prefs.edit().putBoolean(label, true).apply();
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0xB2000000);
        layer.setClickable(true);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer, new FrameLayout.LayoutParams(-1, -1));
        showPage(0);
        if (listener != null) listener.onShowed(this);
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = pages.get(index);
        layer.removeAllViews();
        // Only the page's layout is drawn over a dim layer; the library's highlighted areas of the
        // screen are not supported here.
        View view = LayoutInflater.from(activity).inflate(page.layoutResId, layer, false);
        layer.addView(view);
        layer.setOnClickListener(page.everywhereCancelable ? v -> next() : null);
        layer.setClickable(true);
        if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(view, this);
    }

    private void next() {
        if (current + 1 < pages.size()) showPage(current + 1);
        else remove();
    }

    public void remove() {
        if (layer == null) return;
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        if (listener != null) listener.onRemoved(this);
    }
}
