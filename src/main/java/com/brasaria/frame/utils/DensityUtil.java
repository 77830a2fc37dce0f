/*
 * Converts dp and sp sizes to pixels with the display's scale factors, rounding to the nearest
 * pixel.
 */
package com.brasaria.frame.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
