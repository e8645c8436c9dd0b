// Stand-in for the UI kit's calendar view: shows a month, moves between months, reports a picked day range; a test picks with selectRange.
package com.tuya.security.base.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CalendarView extends TextView {

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final java.util.Calendar shown = java.util.Calendar.getInstance();
    private OnCalendarRangeSelectListener rangeListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public void setWeeColor(int weekBackground, int weekTextColor) {
        // The week background colour is ignored, while the kit's calendar paints its week bar with
        // it.
        setTextColor(weekTextColor);
    }

    public Calendar getMinRangeCalendar() {
        // A fixed day here, while the kit's calendar gives the first day of the range the view was
        // set to.
        return new Calendar(1971, 1, 1);
    }

    public void scrollToPre() {
        moveMonth(-1);
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    private void moveMonth(int delta) {
        shown.add(java.util.Calendar.MONTH, delta);
        if (monthListener != null) {
            monthListener.onMonthChange(shown.get(java.util.Calendar.YEAR), shown.get(java.util.Calendar.MONTH) + 1);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeListener = listener;
    }

    /** Picks the first and last day of a range, as two taps on the calendar do. */
    public void selectRange(Calendar start, Calendar end) {
        rangeListener.onCalendarRangeSelect(start, false);
        rangeListener.onCalendarRangeSelect(end, true);
    }
}
