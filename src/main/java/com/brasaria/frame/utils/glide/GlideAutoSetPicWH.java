/*
 * A Glide listener that, once a drawable loads, sets the ImageView's height so the image fills the
 * view's content width at its own aspect ratio. Both callbacks return false, so Glide still puts
 * the image into the view itself.
 */
package com.brasaria.frame.utils.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideAutoSetPicWH implements RequestListener<Drawable> {
    private ImageView imageView;

    public GlideAutoSetPicWH(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (null == this.imageView) {
            return false;
        }
        // FIT_XY stretches the image to the view bounds, which the recomputed height makes match
        // the image's aspect ratio.
        if (this.imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
        int vw = this.imageView.getWidth() - this.imageView.getPaddingLeft() - this.imageView.getPaddingRight();
        // For example, a view 1080 wide with no padding and a 540x300 image give a scale of 2.0
        // and a height of 600. If the view has not been laid out yet, its width is 0, so the
        // height becomes just the vertical padding.
        float scale = (float) vw / (float) resource.getIntrinsicWidth();
        int vh = Math.round(resource.getIntrinsicHeight() * scale) + this.imageView.getPaddingTop() + this.imageView.getPaddingBottom();
        params.height = vh;
        this.imageView.setLayoutParams(params);
        return false;
    }

}
