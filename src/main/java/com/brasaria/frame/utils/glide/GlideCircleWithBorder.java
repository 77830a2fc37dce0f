/*
 * Glide bitmap transformation that crops to a circle and strokes a border on the cropped bitmap,
 * with cache identity tied to border width and colour.
 */
package com.brasaria.frame.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops the image to a circle and draws a ring of the given width and colour around it.
 */
public class GlideCircleWithBorder extends BitmapTransformation {
    private final int borderWidth;
    private final int borderColor;

    public GlideCircleWithBorder(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Glide's circleCrop returns a new bitmap, and the ring is drawn onto that copy rather
        // than onto the source.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        // A stroke is centred on its path, so the circle is drawn half a border width inside the
        // edge. For example, a 200px image with a 4px border has radius 100, and the circle is
        // drawn at 98, painting from 96 to 100 and staying inside the bitmap.
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderWidth / 2f, paint);
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string must change with width and colour, or Glide's disk cache would return a
        // bitmap made with another border.
        messageDigest.update(("GlideCircleWithBorder" + borderWidth + "," + borderColor).getBytes());
    }

    /**
     * equals and hashCode use the same two values as the disk key, so the memory cache treats
     * equal borders as one transformation and different borders as separate ones.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleWithBorder && ((GlideCircleWithBorder) o).borderWidth == borderWidth
                && ((GlideCircleWithBorder) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ("GlideCircleWithBorder" + borderWidth + "," + borderColor).hashCode();
    }
}
