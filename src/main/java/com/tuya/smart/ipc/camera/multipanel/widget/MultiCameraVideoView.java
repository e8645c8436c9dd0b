/*
 * Shows one camera's tile in the multi-camera page, holding a TuyaCameraView that fills the frame.
 * The page sets the camera, reports attach and detach, and calls fetchData. A video view is
 * requested only while the tile is attached and has a camera. When the view reports it was
 * created, onCreated binds it to the camera's device id. A sleeping camera dims the whole tile to
 * half opacity.
 */
package com.tuya.smart.ipc.camera.multipanel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;

import unnamed.CameraMoveParam;

/**
 * One camera's tile in the multi-camera page: its video view, made and bound to the camera when
 * the page fetches data while the tile is attached; a sleeping camera shows dimmed.
 */
public class MultiCameraVideoView extends FrameLayout implements TuyaCameraView.CreateVideoViewCallback {
    private final TuyaCameraView cameraView;
    private MutilCamera camera;
    private boolean attached;

    public MultiCameraVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraView = new TuyaCameraView(context, null);
        cameraView.setCameraViewCallback(this);
        addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCamera(MutilCamera camera) {
        this.camera = camera;
        updateSleepStatus();
    }

    public void fetchData() {
        // Requests the video view only once per view: if getCreatedView is already set, repeated
        // calls do nothing.
        if (attached && camera != null && cameraView.getCreatedView() == null) {
            cameraView.createVideoView(null);
        }
    }

    public void onAttached() {
        attached = true;
    }

    public void onDetached() {
        attached = false;
    }

    public void updateSleepStatus() {
        // Half opacity for a sleeping camera. Full opacity when awake or when no camera is set.
        setAlpha(camera != null && camera.isSleep() ? 0.5f : 1.0f);
    }

    /**
     * Marks the bound camera as sleeping, then refreshes the dimming. With no camera it only
     * resets alpha to 1.
     */
    public void enableSleep() {
        if (camera != null) {
            camera.setSleep(true);
        }
        updateSleepStatus();
    }

    @Override
    public void onCreated(Object view) {
        // Called back after createVideoView. It uses the camera that fetchData required to be
        // non-null.
        cameraView.bindDevice(camera.getDevId(), 0);
    }

    @Override
    public void videoViewClick() {
    }

    @Override
    public void onActionUP() {
    }

    @Override
    public void startCameraMove(CameraMoveParam param) {
    }
}
