// Stand-in for the UI kit's number wheel: the platform NumberPicker.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

    public interface Formatter extends android.widget.NumberPicker.Formatter {
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
