// Stand-in for the camera UI kit's "speaking" ripple over a camera tile (indicator and wave).
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RippleGroupView extends FrameLayout {

    public RippleGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showMonidicator() {
        setActivated(true);
    }

    public void dismissMonidicator() {
        setActivated(false);
    }

    public void showWaveAnimation() {
        animate().alpha(0.5f);
    }

    public void clearWaveAnimation() {
        clearAnimation();
        setAlpha(1f);
    }
}
