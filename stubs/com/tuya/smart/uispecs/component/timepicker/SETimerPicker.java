// Stand-in for the UI kit's time-range picker: two platform TimePickers (start, end), times as "HH:mm".
package com.tuya.smart.uispecs.component.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Locale;

public class SETimerPicker extends LinearLayout {
    public final TimePicker start;
    public final TimePicker end;
    private OnTimePickerChangeListener listener;

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        start = new TimePicker(context);
        end = new TimePicker(context);
        addView(start);
        addView(end);
        TimePicker.OnTimeChangedListener changed = (v, h, m) -> {
            if (listener != null) listener.onTimeChanged(format(start), format(end));
        };
        start.setOnTimeChangedListener(changed);
        end.setOnTimeChangedListener(changed);
    }

    public void setTimes(boolean is12Hour, String startTime, String endTime) {
        start.setIs24HourView(!is12Hour);
        end.setIs24HourView(!is12Hour);
        set(start, startTime);
        set(end, endTime);
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        this.listener = listener;
    }

    private static void set(TimePicker picker, String time) {
        String[] hm = time.split(":");
        picker.setHour(Integer.parseInt(hm[0]));
        picker.setMinute(Integer.parseInt(hm[1]));
    }

    private static String format(TimePicker picker) {
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }
}
