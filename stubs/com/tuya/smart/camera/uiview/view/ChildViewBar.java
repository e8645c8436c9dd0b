// Part of the camera UI kit stand-ins: the bars' shared child lookup (not a kit type; package-private).
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

abstract class ChildViewBar extends LinearLayout {

    ChildViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The child of that id; the stand-in makes it (an image button) the first time it is asked for. */
    public View getChildView(int id) {
        View child = findViewById(id);
        if (child == null) {
            child = new ImageView(getContext());
            child.setId(id);
            addView(child);
        }
        return child;
    }
}
