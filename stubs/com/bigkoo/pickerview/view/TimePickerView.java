// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a dialog with a date picker and/or a 24-hour time picker, as the type asks;
// OK hands the picked moment to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date, start, end;
    private final String title;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date, Calendar start, Calendar end, String title) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.date = date;
        this.start = start;
        this.end = end;
        this.title = title;
    }

    public void show() {
        show(null);
    }

    /** v comes back to the listener. */
    @SuppressWarnings("deprecation")
    public void show(final View v) {
        final Calendar c = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // Any of type[0], type[1] or type[2] brings up one whole DatePicker with year, month and
        // day, unlike the library, which shows a wheel only for each flag that is set.
        final DatePicker dp = type[0] || type[1] || type[2] ? new DatePicker(context) : null;
        if (dp != null) {
            if (start != null) dp.setMinDate(start.getTimeInMillis());
            if (end != null) dp.setMaxDate(end.getTimeInMillis());
            dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            box.addView(dp);
        }
        final TimePicker tp = type[3] || type[4] ? new TimePicker(context) : null;
        if (tp != null) {
            tp.setIs24HourView(true);
            tp.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            tp.setCurrentMinute(c.get(Calendar.MINUTE));
            box.addView(tp);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(box);
        new AlertDialog.Builder(context).setTitle(title).setView(scroll).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    if (dp != null) c.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                    if (tp != null) {
                        c.set(Calendar.HOUR_OF_DAY, tp.getCurrentHour());
                        c.set(Calendar.MINUTE, tp.getCurrentMinute());
                    }
                    // type[5], the library's seconds flag, is never read, so seconds and
                    // milliseconds always come back zeroed.
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    listener.onTimeSelect(c.getTime(), v);
                }).show();
    }
}
