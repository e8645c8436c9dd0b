// Stand-in for the camera UI kit's loading overlay over the video: a text per state (state 1, playing, hides it), or an error with a retry.
package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingImageView extends LinearLayout {
    private final TextView text;
    private String retry;

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        text = new TextView(context);
        addView(text);
    }

    public void setState(int state, String message) {
        text.setText(message);
        retry = null;
        setVisibility(state == 1 ? GONE : VISIBLE);
    }

    public void setErrorState(String message, String retryText) {
        text.setText(message);
        retry = retryText;
        setVisibility(VISIBLE);
    }

    /** The retry text of the error state, made under the id asked for. */
    public View getChildView(int id) {
        TextView child = findViewById(id);
        if (child == null) {
            child = new TextView(getContext());
            child.setId(id);
            addView(child);
        }
        child.setText(retry);
        return child;
    }
}
