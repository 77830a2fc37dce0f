// Stand-in for NewbieGuide (com.app.hubert.guide): one page of the guide: a layout shown over the screen.
package com.app.hubert.guide.model;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

public class GuidePage {
    public int layoutResId;
    public boolean everywhereCancelable;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int resId) {
        layoutResId = resId;
        return this;
    }

    /** A tap anywhere on the page moves to the next one. */
    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }
}
