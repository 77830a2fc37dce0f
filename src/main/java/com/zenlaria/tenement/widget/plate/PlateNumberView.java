/*
 * Draws a plate-number entry field as eight outlined cells over an edit text whose own text and
 * cursor are hidden, so typed characters appear only as glyphs painted into the cells.
 * onSizeChanged sizes the cells from the view width, and onDraw paints the outlines, then the
 * characters, then a corner label. onTextChanged stores the caret index in position, which
 * drawRect reads to place the highlighted cell, passes each change to the optional listener, and
 * repaints.
 */
package com.zenlaria.tenement.widget.plate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.brasaria.frame.utils.DensityUtil;

/**
 * 输入车牌控件
 *
 */
public class PlateNumberView extends AppCompatEditText {
    /**
     * Extra gap in pixels between the second and third cells; every cell from index 2 on is
     * shifted right by it.
     */
    private int defaultSpace;
    private int width = 0;
    private Paint paint;
    private Paint paintText;
    private int textColor = Color.parseColor("#333333");
    private int lineWidth = 0;
    private int topsLineWidth;
    /**
     * Number of cells and maximum input length; the layout, the length filter and the completion
     * check all read it.
     */
    private int count = 8;
    private Rect textRect = new Rect();
    private int textStartX;

    /**
     * Index of the highlighted cell; values outside 0 to count-1 draw no highlight.
     */
    private int position = 0;
    public final int CCCCCC = Color.LTGRAY;
    private Context context;

    public PlateNumberView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PlateNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PlateNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        defaultSpace = DensityUtil.dip2px(context, 12);
        lineWidth = DensityUtil.dip2px(context, 1.5f);
        topsLineWidth = DensityUtil.dip2px(context, 1f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setAntiAlias(true);
        paintText.setColor(textColor);
        setBackgroundColor(Color.WHITE);
        setCursorVisible(false);
        // Transparent text and a hidden cursor leave only the custom-drawn characters visible.
        setTextColor(Color.TRANSPARENT);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gap is removed before dividing, and integer division drops the remainder: with
        // w=1000, no padding and a 36 px gap, each cell is 964/8 = 120 px.
        width = (w - getPaddingLeft() - getPaddingRight() - defaultSpace) / count;
        textStartX = getPaddingLeft();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRect(canvas);
        drawText(canvas);
    }

    private void drawRect(Canvas canvas) {
        paint.setColor(CCCCCC);
        paint.setStrokeWidth(lineWidth);
        for (int i = 0; i < count; i++) {
            // Cells 0 and 1 start at multiples of width, and later cells add the gap, so in the
            // example above cell 2 spans 276 to 396.
            int startX = i < 2 ? getPaddingLeft() + i * width
                    : getPaddingLeft() + i * width + defaultSpace;
            int startY = getPaddingTop();
            int stopX = i < 2 ? getPaddingLeft() + (i + 1) * width
                    : getPaddingLeft() + (i + 1) * width + defaultSpace;
            int stopY = getHeight() - getPaddingBottom();
            paint.setColor(Color.LTGRAY);
            if (i >= count - 1) {
                paint.setColor(Color.GREEN);
            }
            canvas.drawRect(startX,
                    startY,
                    stopX,
                    stopY,
                    paint);
        }
        // The highlight is drawn after all outlines so it covers the edges of its cell.
        if (position >= 0&&position <count) {
            // 高亮
            int startX = position < 2 ? getPaddingLeft() + position * width
                    : getPaddingLeft() + position * width + defaultSpace;
            int startY = getPaddingTop();
            int stopX = position < 2 ? getPaddingLeft() + (position + 1) * width
                    : getPaddingLeft() + (position + 1) * width + defaultSpace;
            int stopY = getHeight() - getPaddingBottom();
            paint.setColor(Color.parseColor("#95D7D3"));
            canvas.drawRect(startX,
                    startY,
                    stopX,
                    stopY,
                    paint);
        }
    }

    private void drawText(Canvas canvas) {
        Editable editable = getText();
        if (null == editable) {
            return;
        }
        char[] chars = editable.toString().toCharArray();
        paintText.setColor(Color.parseColor("#333333"));
        paintText.setTextSize(DensityUtil.sp2px(context, 24));
        paintText.setStyle(Paint.Style.FILL);
        for (int i = 0; i < chars.length; i++) {
            // Each character moves position one cell on and redraws every outline, so after the
            // loop the highlight sits on the cell after the last character and position equals the
            // text length; with eight characters position becomes 8 and no highlight is drawn.
            position = i + 1;
            drawRect(canvas);
            paintText.getTextBounds(String.valueOf(chars[i]), 0, 1, textRect);
            // Bounds have a negative top above the baseline, so this centres the glyph: top=-50,
            // bottom=0 puts the baseline 25 px below mid-height.
            int startY = (getHeight() >> 1) + -textRect.top / 2 - textRect.bottom / 2;
            // X is the cell centre, using the same gap rule as drawRect so each glyph lands in its
            // own box.
            if (i <= 1) {
                canvas.drawText(String.valueOf(chars[i]),
                        textStartX + i * width + (width >> 1),
                        startY,
                        paintText);
            } else {
                canvas.drawText(String.valueOf(chars[i]),
                        textStartX + i * width + (width >> 1) + defaultSpace,
                        startY,
                        paintText);
            }
        }
        drawTips(canvas);
    }

    /**
     * Paints the label in the top-right corner as a white filled box, then green text, then a
     * green outline; the outline is green only because paintText keeps the text colour.
     */
    private void drawTips(Canvas canvas) {
        paintText.setColor(Color.WHITE);
        paintText.setTextSize(DensityUtil.sp2px(context, 10));
        final String temp = "新能源";
        paintText.getTextBounds(temp, 0, temp.length(), textRect);
        // With centre alignment, this backs off half the label's measured width and three stroke
        // widths from the inner right edge.
        int startX = getWidth() - getPaddingRight() - (textRect.left + textRect.right) / 2 - topsLineWidth * 3;
        int startY = getPaddingTop() + lineWidth + (textRect.bottom - textRect.top) / 2;

        paintText.setStrokeWidth(topsLineWidth);
        int left = startX - textRect.right / 2 - topsLineWidth * 2;
        int top = getPaddingTop() + lineWidth - (textRect.bottom - textRect.top) / 2;
        int right = getWidth() - getPaddingRight() - topsLineWidth;
        int bottom = getPaddingTop() + lineWidth - textRect.top;
        paintText.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, paintText);
        paintText.setColor(Color.GREEN);
        canvas.drawText(temp,
                startX,
                startY,
                paintText
        );
        paintText.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, right, bottom, paintText);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // start + lengthAfter is the index just after the inserted text; typing a fourth character
        // gives 3 + 1 = 4, so the next empty cell is highlighted.
        position = start +lengthAfter;
        if (null != textChangeListener) {
            textChangeListener.onTextChanged(text, start, lengthBefore, lengthAfter);
        }

        // onFinished runs only when the length equals count, after the per-change callback;
        // deleting and retyping the last character fires it again.
        if (!TextUtils.isEmpty(text) && text.toString().length() == count && null != textChangeListener) {
            textChangeListener.onFinished(text.toString());
        }
        invalidate();
    }

    private TextChangeListener textChangeListener;

    public interface TextChangeListener {
        void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter);

        void onFinished(String text);
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

}
