package com.tuya.smart.homearmed.alarm.protection.widget.wheelview.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * The wheel picker's list; its skin and style choose the background WheelDrawableFactory draws.
 */
public class WheelView extends ListView {

    public enum Skin {Common, Holo, None}

    /**
     * -1 leaves a value unset, so the skin's default is used.
     */
    public static class WheelViewStyle {
        /**
         * A field left at -1 falls back to the skin's default. So a colour whose value is -1
         * (opaque white) cannot be chosen here.
         */
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int holoBorderWidth = -1;
    }

    public WheelView(Context context) {
        super(context);
    }
}
