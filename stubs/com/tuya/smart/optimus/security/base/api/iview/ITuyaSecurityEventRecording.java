// Stand-in for the security SDK's event-recording API, implemented by the project's EventRecordingSecurityManager.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.event.record.CameraStatusBean;
import com.tuya.smart.optimus.security.base.api.bean.event.record.SensorBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ITuyaSecurityEventRecording {
    void getSensorList(ITuyaResultCallback<Map<String, SensorBean>> callback);

    void getLinkedCameras(String type, ITuyaResultCallback<SensorBean> callback);

    void linkCamera(String type, ArrayList<CameraStatusBean> cameras, ITuyaResultCallback<String> callback);

    void getStorageBindCameraList(List<String> camIds, ITuyaResultCallback<ArrayList<String>> callback);

    void saveStorageBindCameraListSorting(String camSortIds, ITuyaResultCallback<Boolean> callback);

    void onDestory();
}
