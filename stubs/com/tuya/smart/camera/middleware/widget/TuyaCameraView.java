// Stand-in for the camera SDK's video view: createVideoView makes a plain child view and hands it back; a tap on it is a videoViewClick.
package com.tuya.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.CameraMoveParam;

public class TuyaCameraView extends FrameLayout {
    public interface CreateVideoViewCallback {
        void onCreated(Object view);

        void videoViewClick();

        void onActionUP();

        void startCameraMove(CameraMoveParam param);
    }

    private CreateVideoViewCallback callback;
    private View createdView;
    private String devId;

    public TuyaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraViewCallback(CreateVideoViewCallback callback) {
        this.callback = callback;
    }

    /** The options are the SDK's; the stand-in makes the same plain view for any. */
    public void createVideoView(Object options) {
        createdView = new View(getContext());
        addView(createdView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        createdView.setOnClickListener(v -> callback.videoViewClick());
        callback.onCreated(createdView);
    }

    public Object getCreatedView() {
        return createdView;
    }

    public void bindDevice(String devId, int type) {
        this.devId = devId;
    }

    public void setEapilViewMode(int mode) {
    }

    public void setAutoRotation(boolean autoRotation) {
    }
}
