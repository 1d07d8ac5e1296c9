/*
 * Keeps one selected time, clamped to [start, end], and five wheels in step with it. Every wheel
 * change and 确定 read the wheels back into a calendar. select() then clamps that calendar and
 * narrows each wheel to the values the range still allows at the chosen year, month, day and hour.
 * A start or end that cannot be parsed falls back to now, and an end before the start is raised to
 * the start. The sheet first shows the end of the range.
 */
package com.telrolin.shop.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.telrolin.shop.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom sheet with year / month / day (and, if asked, hour / minute) wheels limited to the
 * range [start, end] ("yyyy-MM-dd HH:mm"). 确定 hands the chosen time to the ResultHandler in
 * the same form.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler mHandler;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();
    private final Dialog mDialog;
    private final NumberPicker mYearNp, mMonthNp, mDayNp, mHourNp, mMinuteNp;
    /**
     * Applied in setRange on each select, so a change takes effect once select runs again.
     */
    private boolean mIsLoop;

    @SuppressLint("InflateParams")
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        mHandler = handler;
        // Start and end parse as "yyyy-MM-dd HH:mm" or as "yyyy-MM-dd"; a date-only value means
        // midnight.
        mStart.setTime(parse(startDate, mStart));
        mEnd.setTime(parse(endDate, mEnd));
        // Keeps the range non-empty, so no wheel's lower limit passes its upper one.
        if (mEnd.before(mStart)) {
            mEnd.setTime(mStart.getTime());
        }

        mDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        mYearNp = (NumberPicker) view.findViewById(R.id.date_year_np);
        mMonthNp = (NumberPicker) view.findViewById(R.id.date_month_np);
        mDayNp = (NumberPicker) view.findViewById(R.id.date_day_np);
        mHourNp = (NumberPicker) view.findViewById(R.id.date_hour_np);
        mMinuteNp = (NumberPicker) view.findViewById(R.id.date_minute_np);

        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Every wheel move re-reads all the wheels, so changing the month at once narrows
                // the day wheel.
                readPickers();
            }
        };
        for (NumberPicker picker : new NumberPicker[]{mYearNp, mMonthNp, mDayNp, mHourNp, mMinuteNp}) {
            // Blocking descendant focus keeps the wheels' text fields from taking focus, so values
            // change by scrolling.
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(changeListener);
        }

        view.findViewById(R.id.date_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.date_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once more so the handler gets exactly what the wheels show after clamping;
                // seconds are always 0.
                readPickers();
                mHandler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(mSelected.getTime()));
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(view);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setAttributes(lp);
        select(mEnd);
    }

    /** Shows or hides the hour and minute wheels. */
    public void showSpecificTime(boolean show) {
        // Hidden wheels still hold and report values, so the handler still gets the hour and
        // minute last selected.
        int visibility = show ? View.VISIBLE : View.GONE;
        mHourNp.setVisibility(visibility);
        mMinuteNp.setVisibility(visibility);
    }

    /** Whether a wheel wraps around from its last value to its first. */
    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
        // Reapplies the current selection so the new wrap setting reaches every wheel.
        select(mSelected);
    }

    /** Opens the sheet at date ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"), kept inside the range. */
    public void show(String date) {
        Calendar calendar = Calendar.getInstance();
        // A null or unparseable date opens at the end of the range; select then clamps it into the
        // range.
        calendar.setTime(parse(date, mEnd));
        select(calendar);
        mDialog.show();
    }

    private static java.util.Date parse(String text, Calendar fallback) {
        if (text != null) {
            // The full form is tried first, because "yyyy-MM-dd" also parses the start of a full
            // time string and would drop its time.
            for (String pattern : new String[]{FORMAT, "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
                } catch (ParseException e) {
                    // try the next form
                }
            }
        }
        return fallback.getTime();
    }

    /** Reads the wheels (a day past the month's end becomes its last day) and re-limits them. */
    private void readPickers() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so comparisons with the bounds are exact.
        calendar.clear();
        calendar.set(mYearNp.getValue(), mMonthNp.getValue() - 1, 1, mHourNp.getValue(), mMinuteNp.getValue());
        // The day was set to 1 first, so getActualMaximum gives the chosen month's length instead
        // of rolling over. For example, 31 on the wheel with February 2021 becomes 28.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(mDayNp.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        select(calendar);
    }

    /** Selects calendar, kept inside [start, end], and limits each wheel to the values still possible. */
    private void select(Calendar calendar) {
        mSelected.setTime(calendar.getTime());
        // The wheels cannot show seconds, so they are dropped before comparing with the bounds.
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
        if (mSelected.before(mStart)) {
            mSelected.setTime(mStart.getTime());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTime(mEnd.getTime());
        }
        int year = mSelected.get(Calendar.YEAR);
        int month = mSelected.get(Calendar.MONTH) + 1;
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        int hour = mSelected.get(Calendar.HOUR_OF_DAY);

        // Each flag is true only when the selection sits on the bound at that level and at every
        // coarser one, and only then is the next finer wheel limited by that bound. Take the range
        // 2020-03-15 08:30 to 2021-06-10 18:00 with 2020-03-15 selected: the months run 3 to 12,
        // the days 15 to 31 and the hours 8 to 23.
        boolean startYear = year == mStart.get(Calendar.YEAR), endYear = year == mEnd.get(Calendar.YEAR);
        boolean startMonth = startYear && month == mStart.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && month == mEnd.get(Calendar.MONTH) + 1;
        boolean startDay = startMonth && day == mStart.get(Calendar.DAY_OF_MONTH);
        boolean endDay = endMonth && day == mEnd.get(Calendar.DAY_OF_MONTH);
        boolean startHour = startDay && hour == mStart.get(Calendar.HOUR_OF_DAY);
        boolean endHour = endDay && hour == mEnd.get(Calendar.HOUR_OF_DAY);

        setRange(mYearNp, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), year);
        setRange(mMonthNp, startYear ? mStart.get(Calendar.MONTH) + 1 : 1, endYear ? mEnd.get(Calendar.MONTH) + 1 : 12, month);
        setRange(mDayNp, startMonth ? mStart.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? mEnd.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        setRange(mHourNp, startDay ? mStart.get(Calendar.HOUR_OF_DAY) : 0, endDay ? mEnd.get(Calendar.HOUR_OF_DAY) : 23, hour);
        setRange(mMinuteNp, startHour ? mStart.get(Calendar.MINUTE) : 0, endHour ? mEnd.get(Calendar.MINUTE) : 59,
                mSelected.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // The min is first capped at the current max, so min never passes max between these calls;
        // then the max and the real min are set. Wrap is set last because changing the range can
        // change it.
        picker.setMinValue(Math.min(min, picker.getMaxValue()));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
        picker.setWrapSelectorWheel(mIsLoop);
    }
}
