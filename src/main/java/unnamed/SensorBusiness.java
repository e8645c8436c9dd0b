/*
 * Requests sensor data and sensor-camera links for a gateway. Each method builds ApiParams from a
 * fixed API name at version 1.0, sets the gateway id, adds the device or camera fields, and sends
 * it asynchronously. The listener then receives a map, a bean, a list or a flag, depending on
 * which helper is used.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.optimus.security.base.api.bean.event.record.CameraStatusBean;
import com.tuya.smart.optimus.security.base.api.bean.event.record.SensorBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SensorBusiness extends Business {

    /**
     * 获取网关下的所有传感器信息
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getSensorMap(Long gwId, ResultListener<Map<String, SensorBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.sensor.list", "1.0");
        apiParams.setGid(gwId);
        // asyncHashMap parses the response into a map from String keys to SensorBean, instead of a
        // list.
        this.asyncHashMap(apiParams, SensorBean.class, listener);
    }


    /**
     * 获取指定传感器下的摄像头
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getSensorCameras(Long gwId, String deviceId, ResultListener<SensorBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.sensor.camera.list", "1.0");
        apiParams.setGid(gwId);
        apiParams.putPostData("deviceId", deviceId);
        // The result for one deviceId is a single SensorBean, unlike the map from getSensorMap.
        this.asyncRequest(apiParams, SensorBean.class, listener);
    }


    /**
     * 传感器联动
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void linkSensorAction(Long gwId, String deviceId, ArrayList<CameraStatusBean> actionInfos, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.sensor.link", "1.0");
        apiParams.setGid(gwId);
        apiParams.putPostData("deviceId", deviceId);
        // The CameraStatusBean list is posted as an object, while updateSensorCamera expects
        // camera data already encoded in a String.
        apiParams.putPostData("actionInfos", actionInfos);
        this.asyncRequest(apiParams, String.class, listener);
    }


    /**
     * 获取绑定的摄像头列表
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getBoundCameraIds(Long gwId, List<String> cameraIds, ResultListener<ArrayList<String>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.sensor.camera.bind.list", "1.0");
        apiParams.setGid(gwId);
        // The cameraIds list is posted, and the reply is parsed as a list of plain strings.
        apiParams.putPostData("cameraIds", cameraIds);
        this.asyncArrayList(apiParams, String.class, listener);
    }


    /**
     * 更新传感器的摄像头信息
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void updateSensorCamera(long gwId, String cameraInfos, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.sensor.camera.update", "1.0");
        apiParams.setGid(gwId);
        // cameraInfos arrives already encoded as a String and is posted without changes.
        apiParams.putPostData("cameraInfos", cameraInfos);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }


}
