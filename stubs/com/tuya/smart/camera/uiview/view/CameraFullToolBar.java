// Stand-in for the camera UI kit's full-screen top bar (back, mute, clarity).
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraFullToolBar extends ChildViewBar {

    public CameraFullToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
