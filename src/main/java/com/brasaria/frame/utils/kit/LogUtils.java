/*
 * Writes error logs only while the public isDebug flag, which starts true, is set.
 */
package com.brasaria.frame.utils.kit;

import android.util.Log;

public class LogUtils {
    public static boolean isDebug = true;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }
}
