/*
 * Static helpers that start a Glide load from a URL or a file into an ImageView, tied either to
 * the view's context or to a Fragment. The size-based helpers resize to width by height, then crop
 * or fit, cache only the transformed result on disk, and pick one of two loading drawables by
 * orientation. The remaining helpers apply rounded, circular or bordered-circle transforms with
 * fixed default drawables.
 */
package com.brasaria.frame.utils.glide;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brasaria.frame.R;

import java.io.File;

public class GlideUtils {


    /**
     * Drawable choice: width <= height, as for 300x400 or a square, uses ic_pic_loding; wider
     * sizes such as 400x300 use ic_pic_loding2. The same drawable is used as the error image.
     */
    public static void urlCenterCrop(String url, int width, int height, ImageView imageView) {
        // DiskCacheStrategy.RESOURCE stores the decoded, resized and cropped image, so each
        // different size or scale mode is cached as a separate entry.
        GlideApp.with(imageView.getContext()).load(url).placeholder(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2)
                .error(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2)
                .override(width, height).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);

    }

    /**
     * Same as urlCenterCrop except that fitCenter keeps the whole image inside width by height
     * without cropping.
     */
    public static void urlFitCenter(String url, int width, int height, ImageView imageView) {
        GlideApp.with(imageView.getContext()).load(url).placeholder(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2)
                .error(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2).override(width, height).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }


    public static void FileCenterCrop(File file, int width, int height, ImageView imageView) {
        GlideApp.with(imageView.getContext()).load(file).placeholder(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2)
                .error(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2).override(width, height).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    /**
     * The Fragment overloads tie the request to the fragment's lifecycle, so it is paused or
     * cleared with the fragment rather than with the view's context.
     */
    public static void FileCenterCrop(Fragment fragment, File file, int width, int height,ImageView imageView) {
        GlideApp.with(fragment).load(file).placeholder(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2)
                .error(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2).override(width, height).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    public static void fileFitCenter(File file, int width, int height, ImageView imageView) {
        GlideApp.with(imageView.getContext()).load(file).placeholder(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2)
                .error(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2).override(width, height).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    public static void fileFitCenter(Fragment fragment, File file, int width, int height, ImageView imageView) {
        GlideApp.with(fragment).load(file).placeholder(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2)
                .error(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2).override(width, height).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    public static void urlCenterCrop(Fragment fragment, String url, int width, int height, ImageView imageView) {
        GlideApp.with(fragment).load(url).placeholder(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2)
                .error(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2).override(width, height).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    public static void urlFitCenter(Fragment fragment, String url, int width, int height, ImageView imageView) {
        GlideApp.with(fragment).load(url).placeholder(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2)
                .error(width <= height ? R.drawable.ic_pic_loding : R.drawable.ic_pic_loding2).override(width, height).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param url
     * @param roundedNumber 圆角半径
     * @param imageView
     */
    public static void roundedImage(String url, int roundedNumber, ImageView imageView) {
        // Unlike the helpers above, this sets no placeholder, error drawable or size override; the
        // radius goes straight to RoundedCorners.
        Glide.with(imageView).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(roundedNumber))).into(imageView);
    }

    /**
     * 用于显示人像
     *
     * @param imageUrl   要加载图片的url
     * @param MARGIN_PIXEL 未使用，白色边框宽度固定为3
     * @param imageView  显示图片的控件
     */
    public static void loadImage(String imageUrl, int MARGIN_PIXEL, ImageView imageView) {
        // DiskCacheStrategy.ALL caches both the downloaded data and the transformed result. The
        // border transform gets a fixed width of 3 and white, and ic_round_default covers both
        // loading and error.
        RequestOptions options = new RequestOptions().error(R.drawable.ic_round_default).placeholder(R.drawable.ic_round_default).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleWithBorder(3, Color.parseColor("#ffffff")));
        Glide.with(imageView).load(imageUrl).apply(options).into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadRoundnessImage(Fragment fragment, String url, int radius, ImageView imageView) {

        // radius is passed as both the override width and height. For example, 120 gives a 120x120
        // image cropped to a circle.
        Glide.with(fragment).load(url).apply(circularOptions(radius, radius)).into(imageView);
    }
    /**
     * 加载圆形图片
     */
    public static void loadRoundnessImage(String url, int radius, ImageView imageView) {

        Glide.with(imageView).load(url).apply(circularOptions(radius, radius)).into(imageView);
    }


    /**
     * 设置圆型选项 circularOptions
     */
    private static RequestOptions circularOptions(int width, int hight) {
        // optionalCircleCrop and then circleCrop both set the circle transform; the second makes
        // it required for every resource type. fallback shows the default drawable when the url is
        // null.
        return new RequestOptions().optionalCircleCrop().override(width, hight).placeholder(R.drawable.ic_round_default).error(R.drawable.ic_round_default).fallback(R.drawable.ic_round_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop();
    }
}
