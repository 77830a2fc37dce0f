package com.zenlaria.tenement.shop;

import android.view.View;
import android.widget.AdapterView;

import android.support.v7.widget.RecyclerView;

/** Taps what a user taps: the list row holding a view. */
public final class Views {
    private Views() {
    }

    /** Taps the list row (RecyclerView or AdapterView child) that holds the view. */
    public static void tapRow(View v) {
        View row = v;
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int pos = list.getPositionForView(row);
            list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        } else row.performClick();
    }
}
