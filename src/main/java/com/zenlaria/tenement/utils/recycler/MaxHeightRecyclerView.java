/*
 * Caps a RecyclerView's measured height at half the screen.
 */
package com.zenlaria.tenement.utils.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A RecyclerView that grows with its items up to half the screen height, then scrolls. */
public class MaxHeightRecyclerView extends RecyclerView {
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int max = getResources().getDisplayMetrics().heightPixels / 2;
        // AT_MOST replaces whatever height spec the parent gave, so the list is as tall as its
        // content up to the cap; a 1920 px screen allows at most 960 px.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
    }
}
