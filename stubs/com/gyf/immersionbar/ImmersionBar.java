// Stand-in for ImmersionBar (com.gyf.immersionbar): init() lays the window out under a transparent
// status bar (dark status-bar icons from Android 6, a dimmed bar before), pads the title bar by the
// status bar's height, and makes the window resize for the keyboard.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private final Activity activity;
    private final Fragment fragment;
    private View titleBar;
    private boolean darkFont, keyboard, transparentNavigation, navigationBarEnable = true;
    private float darkAlpha;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity(), fragment);
    }

    public ImmersionBar titleBar(int viewId) {
        View root = fragment != null && fragment.getView() != null ? fragment.getView() : activity.getWindow().getDecorView();
        return titleBar(root.findViewById(viewId));
    }

    public ImmersionBar titleBar(int viewId, boolean statusBarColorTransform) {
        // The second argument is ignored in this stub, unlike the library, which uses it for
        // status-bar colouring.
        return titleBar(viewId);
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    /** Below Android 6 the bar is darkened by alpha instead, since its icons stay white. */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        darkFont = dark;
        darkAlpha = alpha;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboard = enable;
        return this;
    }

    /** Only acts on Android 4.4, below this app's minimum. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    public ImmersionBar transparentBar() {
        transparentNavigation = true;
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean enable) {
        navigationBarEnable = enable;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (keyboard) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int color = Color.TRANSPARENT;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else if (darkFont) color = Color.argb((int) (darkAlpha * 255), 0, 0, 0);
        window.setStatusBarColor(color);
        if (transparentNavigation && navigationBarEnable) window.setNavigationBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(flags);
        if (titleBar != null && PADDED.add(titleBar)) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height > 0) lp.height += height;
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    /** True when the screen is larger than the app's area, the rest being the navigation bar. */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics(), app = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(app);
        return real.heightPixels > app.heightPixels || real.widthPixels > app.widthPixels;
    }
}
