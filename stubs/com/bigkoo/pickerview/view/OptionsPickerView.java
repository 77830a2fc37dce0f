// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a dialog with up to three linked columns (the second and third follow the row
// picked before them); OK hands the picked rows to the listener. A row shows its item's getPickerViewText(),
// or its toString() when it has none.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int selected;
    private List<?> options1 = new ArrayList<>();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int selected) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.selected = selected;
    }

    public void setPicker(List<? extends T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        this.options1 = options1 != null ? options1 : new ArrayList<T>();
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        show(null);
    }

    /** v comes back to the listener. */
    public void show(final View v) {
        final NumberPicker p1 = new NumberPicker(context), p2 = new NumberPicker(context), p3 = new NumberPicker(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (NumberPicker p : new NumberPicker[]{p1, p2, p3}) row.addView(p, new LinearLayout.LayoutParams(0, -2, 1f));
        fill(p1, options1, selected);
        fill(p2, at(options2, p1.getValue()), 0);
        fill(p3, at(at(options3, p1.getValue()), 0), 0);
        p1.setOnValueChangedListener((p, old, value) -> {
            fill(p2, at(options2, value), 0);
            fill(p3, at(at(options3, value), 0), 0);
        });
        p2.setOnValueChangedListener((p, old, value) -> fill(p3, at(at(options3, p1.getValue()), value), 0));
        // A plain AlertDialog with fixed 取消 and 确定 buttons and three NumberPickers in its custom
        // view replaces the library's own wheel layout; tests reach the columns through
        // android.R.id.custom.
        new AlertDialog.Builder(context).setTitle(title).setView(row).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> listener.onOptionsSelect(p1.getValue(), p2.getValue(), p3.getValue(), v))
                .show();
    }

    private static List<?> at(List<?> lists, int i) {
        return lists != null && i >= 0 && i < lists.size() ? (List<?>) lists.get(i) : null;
    }

    private static void fill(NumberPicker picker, List<?> items, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        if (items == null || items.isEmpty()) {
            picker.setMaxValue(0);
            picker.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = text(items.get(i));
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(value, texts.length - 1)));
        picker.setVisibility(View.VISIBLE);
    }

    private static String text(Object item) {
        try {
            // Any item with a public getPickerViewText method is labelled by it, found by
            // reflection, while the library uses it only for items that implement its
            // IPickerViewData interface.
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
