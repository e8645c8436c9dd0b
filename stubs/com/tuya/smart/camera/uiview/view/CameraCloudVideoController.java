// Stand-in for the camera UI kit's cloud playback bar (play, snapshot, record, delete, download buttons).
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraCloudVideoController extends ChildViewBar {

    public CameraCloudVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showDeleteAndDownload() {
        getChildView(unnamed.R.id.iv_cloud_delete).setVisibility(VISIBLE);
        getChildView(unnamed.R.id.iv_cloud_download).setVisibility(VISIBLE);
    }

    public void recordState(boolean recording) {
        getChildView(unnamed.R.id.iv_cloud_record).setSelected(recording);
    }

    public void allViewenable(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enable);
            getChildAt(i).setAlpha(enable ? 1.0f : 0.5f);
        }
    }
}
