/*
 * Restyles the text already shown in a TextView or RadioButton by wrapping it in a SpannableString
 * and writing it back, using size, color, background, underline, superscript and image spans. Most
 * helpers find a marker in the text (a line break, the ￥ sign or a Chinese unit word) with
 * indexOf, then style from that point to the end or between two markers. Several throw
 * IllegalArgumentException when the marker is missing. A helper that writes back rebuilds from
 * tv.text.toString(), so spans set by an earlier call on the same view are discarded.
 */
package com.zenlaria.tenement.utils.text

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan
import android.widget.RadioButton
import android.widget.TextView

import com.zenlaria.tenement.R

class TextStyle {

    /**
     * Every helper lives in the companion, so callers use TextStyle.name(...) with no instance.
     */
    companion object {

        //flag参数的值： 也可用Spanned.SPAN_XXX等值
        private const val FLAG = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

        //分割上下字体的大小
        fun setTextRelativeSize(tv: TextView, proportion: Float) {
            // Delegates with a line break as the marker, so the break and everything after it are
            // scaled by proportion.
            setTextRelativeSize(tv, "\n", proportion)
        }

        //根据关键字分割上下字体的大小
        fun setTextRelativeSize(tv: TextView, identify: String, proportion: Float) {
            val text = tv.text.toString()
            if (!text.contains(identify)) {
                throw IllegalArgumentException("文本参数不正确(不包含特定关键字)....")
            }
            val style = SpannableString(text)
            // The span starts at the first occurrence of identify and includes the marker itself;
            // for "12\nkm" with 0.8, indices 2..5 ("\nkm") render at 80%.
            style.setSpan(
                RelativeSizeSpan(proportion),
                text.indexOf(identify),
                text.length,
                FLAG
            )
            tv.text = style
        }

        //分割上下字体的大小
        fun setTextRelativeSize(tv: TextView) {
            // Defaults to a line break as marker, 0.8 scale and center_text_color.
            setTextRelativeSize(tv, "\n", 0.8f, R.color.center_text_color)
        }

        //分割上下字体的大小，并改变关键字之后文本的颜色
        fun setTextRelativeSize(tv: TextView, identify: String, proportion: Float, @ColorRes resColor: Int) {
            val text = tv.text.toString()
            if (!text.contains(identify)) {
                throw IllegalArgumentException("文本参数不正确(不包含特定关键字)....$identify")
            }
            val style = SpannableString(text)
            val relativeSizeSpan = RelativeSizeSpan(proportion)
            val start = text.indexOf(identify)
            // Size and color share one range, from the first marker to the end of the text.
            style.setSpan(relativeSizeSpan, start, text.length, FLAG)
            style.setSpan(
                ForegroundColorSpan(getColor(tv.context, resColor)),
                start,
                text.length,
                FLAG
            )
            tv.text = style
        }

        //根据关键字改变字体的前景色
        fun setTextOtherColor(tv: TextView, identify: String, @ColorRes newColor: Int) {
            // The marker is included in the recolored range, unlike sethandyText, which starts one
            // character later.
            val text = tv.text.toString()
            if (!text.contains(identify)) {
                throw IllegalArgumentException("文本参数不正确(不包含特定关键字)....")
            }
            val style = SpannableString(text)
            val start = text.indexOf(identify)
            style.setSpan(ForegroundColorSpan(getColor(tv.context, newColor)), start, text.length, FLAG)
            tv.text = style
        }

        //给整个文本添加背景色
        fun setTextBgColor(tv: TextView) {
            val text = tv.text.toString()
            val style = SpannableString(text)
            // The whole text, from 0 to length, gets the text_bg_color background.
            style.setSpan(BackgroundColorSpan(getColor(tv.context, R.color.text_bg_color)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.text = style
        }

        private fun getColor(context: Context, @ColorRes resColor: Int): Int {
            // Turns a color resource id into an ARGB int, resolved against the given context.
            return ContextCompat.getColor(context, resColor)
        }

        /**
         * 分割上下字体的大小
         */
        fun setTextRelativeSize(tv: RadioButton) {
            // A RadioButton argument selects this overload over the single-argument TextView one,
            // so only the size changes (0.8 after the first line break) and no color is applied.
            val text = tv.text.toString()
            if (!text.contains("\n")) {
                throw IllegalArgumentException("文本参数不正确(不包含特定关键字)....")
            }
            val style = SpannableString(text)
            val relativeSizeSpan = RelativeSizeSpan(0.8f)
            val start = text.indexOf("\n")
            style.setSpan(relativeSizeSpan, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.text = style
        }

        fun setTextRelativeSize(tv: TextView, start: Int, end: Int) {
            val text = tv.text.toString()
            val style = SpannableString(text)
            // Despite the name, only the color changes: start..end gets price_text_color. The
            // range must satisfy 0 <= start <= end <= length, or setSpan throws.
            style.setSpan(
                ForegroundColorSpan(getColor(tv.context, R.color.price_text_color)),
                start,
                end,
                FLAG
            )
            tv.text = style
        }


        /** 设置字号不一样 */
        fun setInvoiceStyle(tv: TextView) {
            val text = tv.text.toString()
            if (!text.contains("\n")) {
                throw IllegalArgumentException("文本参数不正确(不包含特定关键字)....")
            }
            val style = SpannableString(text)
            val smallRelative = RelativeSizeSpan(0.8f)
            val minRelative = RelativeSizeSpan(0.7f)
            val start = text.indexOf("\n")
            // With "A\nB\nC", start is 1 and last is 3, so "\nB" renders at 0.8 and "\nC" at 0.7.
            // With a single break the two indices match, the first span is empty and everything
            // after the break is 0.7.
            val last = text.lastIndexOf("\n")

            style.setSpan(smallRelative, start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(minRelative, last, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            tv.text = style
        }

        //停车时间

        fun setParkTimeColor(tv: TextView) {
            val text = tv.text.toString()

            val style = SpannableString(text)

            // start holds 0 for the day span, then is reused for the index of the hour word.
            var start = 0

            val isContainsDay = text.contains("天")
            val isContainsHour = text.contains("小时")
            var end = 0
            var next = 0
            // For "1天2小时30分", the day marker sits at 1, so the number "1" spans 0..1 and next
            // becomes 2, the first index after the marker.
            if (isContainsDay) {
                end = text.indexOf("天")
                next = end + 1
            }
            if (isContainsDay) {
                style.setSpan(
                    ForegroundColorSpan(
                        getColor(
                            tv.context,
                            R.color.park_time_color
                        )
                    ), start, end, FLAG
                )

                style.setSpan(RelativeSizeSpan(1.4f), start, end, FLAG)
            }
            if (isContainsHour) {
                // With no day marker, next stays 0, so the hour number spans 0 up to the first 小.
                start = text.indexOf("小")
            }
            if (isContainsHour) {
                val relativeSizeSpan = RelativeSizeSpan(1.4f)

                style.setSpan(
                    ForegroundColorSpan(
                        getColor(
                            tv.context,
                            R.color.park_time_color
                        )
                    ), next, start, FLAG
                )
                style.setSpan(relativeSizeSpan, next, start, FLAG)
                // Skip past the two-character hour word, so for "1天2小时30分" next becomes 5 and the
                // minutes span covers "30" (5..7).
                next = start + 2
            }
            // The text must contain 分. Otherwise end is -1 and setSpan throws.
            end = text.indexOf("分")

            style.setSpan(
                ForegroundColorSpan(getColor(tv.context, R.color.park_time_color)),
                next,
                end,
                FLAG
            )
            style.setSpan(RelativeSizeSpan(1.4f), next, end, FLAG)
            tv.text = style
        }

        //费用
        fun setParkCostColor(tv: TextView) {
            val text = tv.text.toString()

            val sp = SpannableString(text)

            // The text must contain a line break, or start is -1 and setSpan throws.
            val start = text.indexOf("\n")

            val end = text.indexOf("￥")
            // Everything from the first line break to the end is colored text_black.
            sp.setSpan(
                ForegroundColorSpan(getColor(tv.context, R.color.text_black)),
                start,
                text.length,
                FLAG
            )

            val relativeSizeSpan = RelativeSizeSpan(1.5f)

            // Only the characters after ￥ are enlarged: in "费用\n￥12.5", ￥ is at 3, so "12.5"
            // (4..8) renders at 1.5x. If ￥ is missing, end is -1 and the whole text is enlarged.
            // Inclusive at the end, so text appended later also gets the span.
            sp.setSpan(
                relativeSizeSpan,
                end + 1,
                text.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tv.text = sp
        }

        fun setCostTipsColor(tv: TextView) {
            val text = tv.text.toString()

            val start = text.indexOf("在")
            val end = text.indexOf("内")

            val style = SpannableString(text)
            // Colors from the character after 在 up to, but not including, the character just
            // before 内. In "请在15分钟内", 在 is at 1 and 内 is at 6, so range 2..5 colors "15分".
            style.setSpan(
                ForegroundColorSpan(getColor(tv.context, R.color.price_text_color)),
                start + 1,
                end - 1,
                FLAG
            )
            tv.text = style
        }

        fun setUnderLine(tv: TextView) {

            val text = tv.text.toString()

            val style = SpannableString(text)

            //添加下划线
            style.setSpan(UnderlineSpan(), text.length - 5, text.length - 1, FLAG)

            val drawable = ContextCompat.getDrawable(tv.context, R.drawable.ic_call_phone)
            if (drawable != null) {
                // Bounds are set to the drawable's intrinsic minimum size, because an image span
                // draws within the drawable's bounds.
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                //居中对齐的图片
                val imageSpan = CenterAlignImageSpan(drawable)
                //设置图片
                style.setSpan(imageSpan, text.length - 1, text.length, FLAG)
                // The text is written back only when the drawable loads, so the underline is
                // skipped as well if it is null.
                tv.text = style
            }

        }

        fun setDetailsTv(tv: TextView, vararg texts: String) {

            var span: SpannableStringBuilder? = null

            // builder mirrors the plain content of span so that builder.length gives each new
            // line's offset.
            val builder = StringBuilder()

            for (text in texts) {
                if (span == null) {
                    span = SpannableStringBuilder(text)
                } else {
                    span.append(text)
                }

                // Each line is colored from its first full-width colon through its end, including
                // the added line break. For ("A：1", "B：22"), the spans are 1..4 and 5..8.
                val start = builder.length + text.indexOf("：")

                builder.append(text)
                var end = builder.length

                if (texts.indexOf(text) < texts.size - 1) {
                    span.append("\n")
                    builder.append("\n")
                    end += 1
                }
                span.setSpan(
                    ForegroundColorSpan(getColor(tv.context, R.color.text_black)),
                    start,
                    end,
                    FLAG
                )

            }

            // If no strings are passed, span stays null and the view is given null text.
            tv.text = span
        }

        //根据关键字改变字体的前景色
        fun sethandyText(tv: TextView, identify: String, @ColorRes newColor: Int) {
            val text = tv.text.toString()
            if (!text.contains(identify)) {
                throw IllegalArgumentException("文本参数不正确(不包含特定关键字)....")
            }
            val style = SpannableString(text)
            // The +1 skips the first character of identify, so a one-character marker stays
            // uncolored and only the text after it changes.
            val start = text.indexOf(identify) + 1
            style.setSpan(ForegroundColorSpan(getColor(tv.context, newColor)), start, text.length, FLAG)
            tv.text = style
        }

        /**
         * Raises the last character and shrinks it to 0.8. Empty text yields index -1 and setSpan
         * throws.
         */
        fun setTextSuperscript(tv: TextView){
            val text = tv.text.toString()
            val style = SpannableString(text)
            //上标
            style.setSpan(SuperscriptSpan(), text.length-1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            //上标字号缩小
            style.setSpan(
                RelativeSizeSpan(0.8f), text.length-1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            tv.text = style

        }

    }


}
