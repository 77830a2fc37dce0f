// Stand-in for AndroidUtilCode (com.blankj.utilcode.util): the screen's orientation and size.
package com.blankj.utilcode.util;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Reads orientation and height from the system Resources, not from an application context.
 */
public final class ScreenUtils {
    public static boolean isPortrait() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
