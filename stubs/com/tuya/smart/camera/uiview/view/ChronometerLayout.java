// Stand-in for the camera UI kit's recording timer: a chronometer counting while a recording runs.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;
import android.widget.FrameLayout;

public class ChronometerLayout extends FrameLayout {
    private final Chronometer chronometer;

    public ChronometerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        chronometer = new Chronometer(context);
        addView(chronometer);
    }

    public void startRecordRefresh(Context context) {
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    public void stopRecordRefresh() {
        chronometer.stop();
    }
}
