package com.zenlaria.tenement.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

/** Finds what a user sees and taps: a shown text, the list row holding it. */
public final class Views {
    private Views() {
    }

    /** The first shown text view under root whose text is the given text. */
    public static TextView withText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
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
