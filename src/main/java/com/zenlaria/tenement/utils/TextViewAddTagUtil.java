/*
 * Renders a tag string as a bitmap and shows it, as an ImageSpan, inside a TextView next to a head
 * title, either after the title or before it. Both public methods build an off-screen LinearLayout
 * that holds a padded TextView with the given background, size and color. They measure and lay
 * that layout out by hand and snapshot its drawing cache into a Bitmap. The tag's characters in
 * the text are then covered by that image. dip2px and getDensity turn dip sizes into pixels for
 * the padding, margins and layout size.
 */
package com.zenlaria.tenement.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 文本前添加标签
 */

public class TextViewAddTagUtil {

    /**
     * Shows headTitle followed by the tag, with the tag's characters drawn as the rendered image.
     * resId must name a drawable. A non-empty textColor must be a string Color.parseColor accepts,
     * or parseColor throws.
     */
    public static void addTagToTextView(Context mContext, TextView et, String headTitle, String tag, String textColor, float textSize, int resId) {

        // A null or empty headTitle becomes "", so the title is the tag alone and the span starts
        // at index 0.
        if (TextUtils.isEmpty(headTitle)) {
            headTitle = "";
        }
        if (TextUtils.isEmpty(textColor)) {
            textColor = "#FFFFFF";
        }
        // The span range comes from this string: headTitle "Flat" and tag "New" give "FlatNew",
        // and the span covers indices 4 to 7.
        String title = headTitle + tag;

        LinearLayout tagLayout = new LinearLayout(mContext);
        TextView tagTV = new TextView(mContext);
        tagTV.setText(tag);
        tagTV.setBackground(mContext.getResources().getDrawable(resId));
        tagTV.setTextSize(textSize);
        tagTV.setTextColor(Color.parseColor(textColor));
        tagTV.setIncludeFontPadding(false);
        // Horizontal padding of 6dip on each side keeps the text off the edges of the background
        // drawable.
        tagTV.setPadding(dip2px(6, mContext), 0, dip2px(6, mContext), 0);
        tagTV.setGravity(Gravity.CENTER_VERTICAL);
        // The layout width adds 9dip to the tag's measured width, which covers the 6dip left
        // margin plus 3dip on the right. The layout height adds half the line-height gap between
        // the target and the tag. For example, with line heights of 60px and 40px and a measured
        // tag height of 44px, the height is 44 + 10 = 54px, so the image sits lower by the bottom
        // margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置TextView左边距
        params.leftMargin = dip2px(6, mContext);
        //设置TextView底边距
        params.bottomMargin = dip2px(3, mContext);
        //添加布局
        tagLayout.addView(tagTV, params);
        //开启图层缓存
        tagLayout.setDrawingCacheEnabled(true);
        //计算View大小后在绘制
        tagLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //Layout尺寸和坐标
        tagLayout.layout(0, 0, tagTV.getMeasuredWidth() + dip2px(9, mContext),
                tagTV.getMeasuredHeight() + (et.getLineHeight() - tagTV.getLineHeight()) / 2);
        //生成Bitmap
        Bitmap bitmap = Bitmap.createBitmap(tagLayout.getDrawingCache());
        //释放缓存
        tagLayout.destroyDrawingCache();
        // The ImageSpan draws this bitmap in place of the characters it spans, so the tag text
        // itself is never drawn as text.
        ImageSpan span = new ImageSpan(mContext, bitmap);

        SpannableStringBuilder spannable = new SpannableStringBuilder(title);
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after the tag is covered by the
        // image, but text inserted right before it is not.
        spannable.setSpan(span, headTitle.length(), title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置显示文本
        et.setText(spannable);

    }


    /**
     * Same rendering as addTagToTextView, but the tag comes first and headTitle after it.
     */
    public static void addTagToTopTextView(Context mContext, TextView et, String headTitle, String tag, String textColor, float textSize, int resId) {
        if (TextUtils.isEmpty(headTitle)) {
            headTitle = "";
        }
        if (TextUtils.isEmpty(textColor)) {
            textColor = "#FFFFFF";
        }
        // Tag "New" and headTitle "Flat" give "NewFlat", and the span covers indices 0 to 3.
        String title = tag + headTitle;


        LinearLayout tagLayout = new LinearLayout(mContext);
        TextView tagTV = new TextView(mContext);
        tagTV.setText(tag);
        tagTV.setBackground(mContext.getResources().getDrawable(resId));
        tagTV.setTextSize(textSize);
        tagTV.setTextColor(Color.parseColor(textColor));
        tagTV.setIncludeFontPadding(false);
        tagTV.setPadding(dip2px(6, mContext), 0, dip2px(6, mContext), 0);
        tagTV.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置TextView左边距
        params.leftMargin = dip2px(6, mContext);
        //设置TextView底边距
        params.bottomMargin = dip2px(3, mContext);
        //添加布局
        tagLayout.addView(tagTV, params);
        //开启图层缓存
        tagLayout.setDrawingCacheEnabled(true);
        //计算View大小后在绘制
        tagLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //Layout尺寸和坐标
        tagLayout.layout(0, 0, tagTV.getMeasuredWidth() + dip2px(9, mContext),
                tagTV.getMeasuredHeight() + (et.getLineHeight() - tagTV.getLineHeight()) / 2);
        //生成Bitmap
        Bitmap bitmap = Bitmap.createBitmap(tagLayout.getDrawingCache());
        //释放缓存
        tagLayout.destroyDrawingCache();
        ImageSpan span = new ImageSpan(mContext, bitmap);

        SpannableStringBuilder spannable = new SpannableStringBuilder(title);
        // The span runs from 0 to tag.length(), so an empty tag gives a zero-length span with no
        // image shown.
        spannable.setSpan(span, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置显示文本
        et.setText(spannable);
    }


    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 6dip at density 2.75 is 16.5
     * + 0.5 = 17px.
     */
    public static int dip2px(float dipValue, Context mContext) {
        float scale = getDensity(mContext);
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * This is the display's scale factor from dip to pixels, e.g. 1.0 on a 160dpi screen.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }


}
