/*
 * Bottom sheet for picking a start date and an end date as "yyyy-MM-dd" strings, with one
 * DatePicker shared by both. mtype selects which date the picker edits, and tapping the start or
 * end labels switches it. Each switch calls setTimeChange, which recolors the tabs, fills missing
 * dates with defaults and re-initializes the picker on the chosen date. timeStart and timeEnd
 * persist across switches, so a pick on one tab survives a visit to the other. The caller attaches
 * a listener to the finish and cancel texts and reads the result through the two getters.
 */
package com.zenlaria.tenement.ui.offices.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenlaria.tenement.R;
import com.zenlaria.tenement.utils.OnClickUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeStartEndBottomDialog extends Dialog implements View.OnClickListener {
    private TextView cancleTv, finishTv;
    private TextView startNameTv, endNameTv, startTv, endTv;
    private View startV, endV;
    /**
     * Empty only until the constructor's setTimeChange call fills both, so the getters return
     * non-empty strings afterwards.
     */
    private String timeStart = "";
    private String timeEnd = "";
    private Context context;
    private String mtype = "0";//0 起始时间 1 结束时间
    private DatePicker datePicker;

    public TimeStartEndBottomDialog(@NonNull Context context) {
        super(context, R.style.self_dialog_style);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_time, null);
        initView(view, context);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initView(View view, Context context) {
        cancleTv = view.findViewById(R.id.cancle_tv);
        finishTv = view.findViewById(R.id.finish_tv);
        startNameTv = view.findViewById(R.id.start_name_tv);
        endNameTv = view.findViewById(R.id.end_name_tv);
        startTv = view.findViewById(R.id.start_tv);
        endTv = view.findViewById(R.id.end_tv);
        startV = view.findViewById(R.id.start_v);
        endV = view.findViewById(R.id.end_v);
        datePicker = view.findViewById(R.id.date_picker);
        // Runs once at construction with mtype "0", so the dialog opens on the start tab with both
        // dates already set.
        setTimeChange(context);
        startNameTv.setOnClickListener(this);
        endNameTv.setOnClickListener(this);
        startTv.setOnClickListener(this);
        endTv.setOnClickListener(this);
    }

    private void setTimeChange(Context context) {
        Calendar c = Calendar.getInstance();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // With an mtype other than "0" or "1", both tabs show color_333333.
        startNameTv.setTextColor("0".equals(mtype) ? context.getResources().getColor(R.color.text_blue) : context.getResources().getColor(R.color.color_333333));
        endNameTv.setTextColor("1".equals(mtype) ? context.getResources().getColor(R.color.text_blue) : context.getResources().getColor(R.color.color_333333));
        startTv.setTextColor("0".equals(mtype) ? context.getResources().getColor(R.color.text_blue) : context.getResources().getColor(R.color.color_333333));
        endTv.setTextColor("1".equals(mtype) ? context.getResources().getColor(R.color.text_blue) : context.getResources().getColor(R.color.color_333333));
        startV.setBackgroundColor("0".equals(mtype) ? context.getResources().getColor(R.color.text_blue) : context.getResources().getColor(R.color.color_333333));
        endV.setBackgroundColor("1".equals(mtype) ? context.getResources().getColor(R.color.text_blue) : context.getResources().getColor(R.color.color_333333));


        // 如果结束时间为空则默认为当前时间
        if (TextUtils.isEmpty(timeEnd)) {

            timeEnd = sdf.format(new Date(System.currentTimeMillis()));
        }
        endTv.setText(timeEnd);
        //如果开始时间为空默认当前结束时间前一个月
        if (TextUtils.isEmpty(timeStart)) {
            // Parsing goes through timeData, which falls back to the current time if the string
            // does not match the pattern.
            c.setTime(timeData(timeEnd));
            // Calendar clamps overflowing days, so an end on day 31 gives a start on day 30 when
            // the previous month has 30 days.
            c.add(Calendar.MONTH, -1);
            timeStart = sdf.format(c.getTime());
        }
        startTv.setText(timeStart);
        if ("0".equals(mtype)) {
            c.setTime(timeData(timeStart));
            // Calendar.MONTH is zero-based like DatePicker's month, so it passes through
            // unchanged; init also replaces any earlier listener, leaving only this start-date one
            // active.
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                        //更新时间以及button显示
                        @Override
                        public void onDateChanged(DatePicker view, int startTv,
                                                  int monthOfYear, int dayOfMonth) {
                            // Checked again on each change because setTypex with a value other
                            // than "0" or "1" changes mtype without replacing this listener.
                            if ("0".equals(mtype)) {
                                // The parameter named startTv is the picked year, and this Date
                                // constructor counts years from 1900 and months from zero, so year
                                // Y is passed as Y - 1900 and monthOfYear as is.
                                Date dateStart = new Date(startTv - 1900, monthOfYear, dayOfMonth);
                                timeStart = sdf.format(dateStart);
                                // Qualified with the outer class because the year parameter
                                // shadows the startTv field.
                                TimeStartEndBottomDialog.this.startTv.setText(timeStart);
                            }

                        }
                    });
        } else if ("1".equals(mtype)) {
            // Same setup as the start branch, but seeded from timeEnd and writing picks back to
            // it.
            c.setTime(timeData(timeEnd));
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                        //更新时间以及button显示
                        @Override
                        public void onDateChanged(DatePicker view, int startTv,
                                                  int monthOfYear, int dayOfMonth) {
                            if ("1".equals(mtype)) {
                                Date dateStart = new Date(startTv - 1900, monthOfYear, dayOfMonth);
                                timeEnd = sdf.format(dateStart);
                                TimeStartEndBottomDialog.this.endTv.setText(timeEnd);
                            }
                        }
                    });
        }
    }

    /**
     * Switches the edited date from code, for example "1" to open on the end tab; the dates
     * already held are kept.
     */
    public void setTypex(String str) {
        mtype = str;
        setTimeChange(context);
    }

    public void setMyClicK(View.OnClickListener onClickListener) {
        // One listener serves both finish and cancel, so it has to tell them apart by view id and
        // dismiss the dialog itself.
        finishTv.setOnClickListener(onClickListener);
        cancleTv.setOnClickListener(onClickListener);
    }

    public String getMyTimeStart() {
        return timeStart;
    }

    public String getMyTimeEnd() {
        return timeEnd;
    }

    /**
     * On a ParseException it prints the trace and returns the current time, so an unparseable
     * string becomes the current time.
     */
    public Date timeData(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date data = null;
        try {
            data = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            data = new Date(System.currentTimeMillis());
        }
        return data;
    }

    @Override
    public void onClick(View view) {
        if (OnClickUtil.isTooFast()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cancle_tv:
                dismiss();
                break;
            case R.id.start_name_tv:
            case R.id.start_tv:
                // Switches only when the tab actually changes, so a repeated tap does not
                // re-initialize the picker.
                if (!"0".equals(mtype)) {
                    mtype = "0";
                    setTimeChange(context);
                }
                break;
            case R.id.end_name_tv:
            case R.id.end_tv:
                if (!"1".equals(mtype)) {
                    mtype = "1";
                    setTimeChange(context);
                }
                break;
        }
    }
}
