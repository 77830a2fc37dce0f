/*
 * Provides a Tencent X5 WebView whose constructors both enable JavaScript, DOM storage, wide
 * viewport with overview-mode loading, and UTF-8 as the default text encoding.
 */
package com.zenlaria.tenement.widget.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/** The X5 web view with the settings the app's HTML pages need. */
public class X5WebView extends WebView {
    public X5WebView(Context context) {
        // Passes null attributes so views built in code get the same settings as inflated ones.
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
    }
}
