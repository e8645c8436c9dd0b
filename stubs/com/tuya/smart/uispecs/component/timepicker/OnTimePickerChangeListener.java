// Stand-in for the UI kit's time-range picker listener: told the picked start and end ("HH:mm").
package com.tuya.smart.uispecs.component.timepicker;

public interface OnTimePickerChangeListener {
    void onTimeChanged(String startTime, String endTime);
}
