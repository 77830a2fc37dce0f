/*
 * Inflates the app's empty-list layout against the given parent and puts the message into its text
 * view.
 */
package com.zenlaria.tenement.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlaria.tenement.R;

/** Builds the view a list shows while it has no items. */
public class EmptyView {
    public static EmptyView newInstance() {
        return new EmptyView();
    }

    public View getEmptyView(String text, View parent) {
        // The parent only supplies layout params; attachToRoot false leaves adding the view to the
        // caller.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_view, (ViewGroup) parent, false);
        ((TextView) view.findViewById(R.id.empty_view_tv)).setText(text);
        return view;
    }
}
