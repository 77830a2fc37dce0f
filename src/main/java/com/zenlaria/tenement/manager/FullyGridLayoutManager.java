package com.zenlaria.tenement.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A grid that takes the full height of its rows and leaves scrolling to the screen around it. */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
