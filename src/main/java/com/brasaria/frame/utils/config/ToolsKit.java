/*
 * Small static helpers for checking a mobile number and reading the screen size in pixels.
 */
package com.brasaria.frame.utils.config;

import android.content.Context;
import android.text.TextUtils;

public class ToolsKit {

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean checkMobile(String mobile) {
        // matches needs the whole string to fit, so a 12-digit number or one with a +86 prefix
        // fails; null or empty returns false before the regex runs.
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
