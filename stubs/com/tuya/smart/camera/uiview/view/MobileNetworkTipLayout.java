// Stand-in for the camera UI kit's "playing over mobile data" tip.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MobileNetworkTipLayout extends FrameLayout {

    public MobileNetworkTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
