// Stand-in for the camera UI kit's full-screen control column (snapshot, record, talk).
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraFullScreenOperateLayout extends ChildViewBar {

    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void recordState(boolean recording) {
        getChildView(unnamed.R.id.camera_full_record_btn).setSelected(recording);
    }

    public void allControllerEnableByPlayState(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enable);
        }
    }

    /** Every control but record, which stays usable to stop the recording. */
    public void otherControllerEnableByRecordState(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() != unnamed.R.id.camera_full_record_btn) {
                getChildAt(i).setEnabled(enable);
            }
        }
    }
}
