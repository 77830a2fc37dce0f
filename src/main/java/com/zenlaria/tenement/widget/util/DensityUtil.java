/*
 * Reads the activity's default display metrics into a fresh DisplayMetrics and returns the display
 * height in pixels.
 */
package com.zenlaria.tenement.widget.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DensityUtil {
    public static int getDisplayHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
