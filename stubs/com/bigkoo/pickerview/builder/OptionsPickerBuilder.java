// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): builds an options picker. Of the looks, only the title is shown.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private int selected;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) { title = text; return this; }
    public OptionsPickerBuilder setSelectOptions(int option1) { selected = option1; return this; }
    /**
     * This and the other look setters below return the builder and ignore their argument, where
     * Android-PickerView applies them to the picker.
     */
    public OptionsPickerBuilder setContentTextSize(int size) { return this; }
    public OptionsPickerBuilder setDividerColor(int color) { return this; }
    public OptionsPickerBuilder setBgColor(int color) { return this; }
    public OptionsPickerBuilder setTitleBgColor(int color) { return this; }
    public OptionsPickerBuilder setTitleColor(int color) { return this; }
    public OptionsPickerBuilder setCancelColor(int color) { return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { return this; }
    public OptionsPickerBuilder setOutSideColor(int color) { return this; }
    public OptionsPickerBuilder isRestoreItem(boolean restore) { return this; }
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) { return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, title, selected);
    }
}
