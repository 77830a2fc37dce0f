/*
 * Acts as the image getter for Html parsing: it returns an empty drawable for each img tag at once
 * and fills it in when Glide delivers the bitmap. Each returned URLDrawable starts with no bitmap
 * and zero bounds. Glide's callback stores the bitmap and sets the drawable's bounds to its size.
 * The callback then resets the TextView's text so the layout picks up the new size.
 */
package com.zenlaria.tenement.utils.html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brasaria.frame.utils.glide.GlideApp;

/**
 * Html.ImageGetter：用Glide异步加载img标签的图片，加载完成后刷新TextView
 */


public class URLImageParser implements Html.ImageGetter {
    private TextView textView;

    public URLImageParser(TextView t) {
        this.textView = t;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Until loading finishes, the drawable has zero bounds and takes no space in the text.
        URLDrawable urlDrawable = new URLDrawable();

        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                //resource是下载过来的图片
                urlDrawable.bitmap = resource;
                // Bounds equal the bitmap's pixel size, so an 800x600 bitmap takes an 800x600 area
                // whatever the TextView's width.
                urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());//这个属性为0会不显示
                // invalidate only redraws; setting the same text again forces a new layout, so the
                // lines grow to fit the image.
                textView.invalidate();
                //重新设置文本以刷新图片
                textView.setText(textView.getText());
            }
        };

        // The load runs asynchronously, so getDrawable returns before the bitmap exists.
        GlideApp.with(textView.getContext())
                .asBitmap()
                .load(source)
                .into(simpleTarget);
        //一定要刷新
        textView.invalidate();
        textView.setText(textView.getText());
        return urlDrawable;
    }

    public class URLDrawable extends BitmapDrawable {
        Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing before the bitmap arrives. Afterwards it draws the bitmap unscaled at
            // the top-left, using the drawable's paint.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
