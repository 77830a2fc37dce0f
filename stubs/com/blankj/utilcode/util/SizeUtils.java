// Stand-in for AndroidUtilCode (com.blankj.utilcode.util): unit conversion.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class SizeUtils {
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
