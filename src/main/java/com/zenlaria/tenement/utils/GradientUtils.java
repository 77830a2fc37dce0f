/*
 * Builds a two-colour horizontal gradient drawable with rounded corners.
 */
package com.zenlaria.tenement.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class GradientUtils {
    /** Left-to-right gradient with rounded corners, used as a card background. */
    public Drawable getDrawable(Context context, int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        // The radius is 8 dp turned into pixels, e.g. 24 px at density 3.
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
