/*
 * Builds preset pickers from the picker library. Every public method goes through build, which
 * sets the shown columns, the title, the allowed range and the first selection. The flag arrays
 * choose the columns in year, month, day, hour, minute, second order. Each call computes its range
 * from the current time.
 */
package com.zenlaria.tenement.utils.time;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/** The app's time pickers; each reports the chosen date to its listener. */
public class TimePickerUtils {
    private static final boolean[] DATE = {true, true, true, false, false, false};
    private static final boolean[] DATE_TIME = {true, true, true, true, true, false};
    private static final boolean[] TIME = {false, false, false, true, true, true};

    private TimePickerView build(Context context, OnTimeSelectListener listener, boolean[] type, String title,
                                 Calendar start, Calendar end, Calendar selected) {
        return new TimePickerBuilder(context, listener).setType(type).setTitleText(title)
                .setRangDate(start, end).setDate(selected).build();
    }

    /**
     * Now plus the given number of years, keeping today's date and time of day; 2 gives the same
     * moment two years on.
     */
    private static Calendar yearsFromNow(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return c;
    }

    /** A date from today up to the given number of years ahead. */
    public TimePickerView getTimePicker(int years, Context context, String title, OnTimeSelectListener listener) {
        // The range start and the first selection are both the present moment, so earlier dates
        // cannot be picked.
        return build(context, listener, DATE, title, Calendar.getInstance(), yearsFromNow(years), Calendar.getInstance());
    }

    public TimePickerView getTimePicker(int years, Context context, OnTimeSelectListener listener) {
        // Same picker with an empty title.
        return getTimePicker(years, context, "", listener);
    }

    /** A date from today on. */
    public TimePickerView getStartPicker(Context context, OnTimeSelectListener listener) {
        return build(context, listener, DATE, "", Calendar.getInstance(), yearsFromNow(10), Calendar.getInstance());
    }

    /** A date from the given time (ms) on. */
    public TimePickerView getStartPicker(Context context, long startMillis, OnTimeSelectListener listener) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMillis);
        // The end is a clone because start is also the range start and the selection; adding ten
        // years to start itself would move all of them.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.YEAR, 10);
        return build(context, listener, DATE, "", start, end, start);
    }

    /** A date of birth, up to today. */
    public TimePickerView getBirthdayPicker(Context context, OnTimeSelectListener listener) {
        Calendar start = Calendar.getInstance();
        // set(year, month, day) keeps the current time of day. The range runs from 1 January 1900
        // to now and opens on 1 January 1990.
        start.set(1900, Calendar.JANUARY, 1);
        Calendar selected = Calendar.getInstance();
        selected.set(1990, Calendar.JANUARY, 1);
        return build(context, listener, DATE, "", start, Calendar.getInstance(), selected);
    }

    /** A date and time of day (to the minute) from now on. */
    public TimePickerView getBirthdayPickerNew(Context context, OnTimeSelectListener listener) {
        // DATE_TIME adds hours and minutes; the range runs from now to one year ahead.
        return build(context, listener, DATE_TIME, "", Calendar.getInstance(), yearsFromNow(1), Calendar.getInstance());
    }

    public TimePickerView getBirthdayPickerNewTwo(Context context, OnTimeSelectListener listener) {
        return getBirthdayPickerNew(context, listener);
    }

    /** A time of day. */
    public TimePickerView getTimesPicker(Context context, OnTimeSelectListener listener) {
        // Only hours, minutes and seconds show, opening on the current time; no range is given.
        return build(context, listener, TIME, "", null, null, Calendar.getInstance());
    }
}
