// Stand-in for the camera UI kit's cloud edit bar (delete today, delete selection, download).
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraCloudVideoOpera extends ChildViewBar {

    public CameraCloudVideoOpera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showDownloadView() {
        getChildView(unnamed.R.id.ll_cloud_download).setVisibility(VISIBLE);
    }
}
