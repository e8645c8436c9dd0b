// Stand-in for the security SDK's home-security API of one home (alarms, monitoring, cameras, scenes, locks).
package com.tuya.smart.tysecurity.api;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.tysecurity.bean.AlarmListBean;
import com.tuya.smart.tysecurity.bean.CameraBindBean;
import com.tuya.smart.tysecurity.bean.CameraNewBindBean;
import com.tuya.smart.tysecurity.bean.CloudBindServiceBean;
import com.tuya.smart.tysecurity.bean.ContactBean;
import com.tuya.smart.tysecurity.bean.ContainsMcBean;
import com.tuya.smart.tysecurity.bean.LockBean;
import com.tuya.smart.tysecurity.bean.MarkCodeBean;
import com.tuya.smart.tysecurity.bean.MonitorConfigBean;
import com.tuya.smart.tysecurity.bean.MonitorSiteBean;
import com.tuya.smart.tysecurity.bean.SchemaBean;
import com.tuya.smart.tysecurity.bean.SecurityUpgradeBean;
import com.tuya.smart.tysecurity.bean.ServicePlanBean;

import java.util.ArrayList;
import java.util.List;

public interface ITuyaSecurity {
    void updateAlarmState(String alarmIds, int state, ITuyaResultCallback<Boolean> callback);

    void getSchemas(String productIds, ITuyaResultCallback<ArrayList<SchemaBean>> callback);

    void getMonitorConfig(ITuyaResultCallback<MonitorConfigBean> callback);

    void bindCamera(String devId, Integer isBind, String type, ITuyaResultCallback<CameraBindBean> callback);

    void getCloudBindService(ITuyaResultCallback<CloudBindServiceBean> callback);

    void saveMonitorConfig(Integer state, MonitorSiteBean siteInfo, List<ContactBean> contacts, ITuyaResultCallback<Boolean> callback);

    void getServiceDetail(ITuyaResultCallback<ContainsMcBean> callback);

    void getServicePlan(String region, ITuyaResultCallback<ServicePlanBean> callback);

    void activateUser(ITuyaResultCallback<Boolean> callback);

    void getGeofencingState(ITuyaResultCallback<Boolean> callback);

    void getFeedbackCode(ITuyaResultCallback<MarkCodeBean> callback);

    void getHomeLocationInfo(ITuyaResultCallback<SecurityUpgradeBean> callback);

    void getGatewayList(ITuyaResultCallback<ArrayList<String>> callback);

    void dismissLocation(ITuyaResultCallback<Boolean> callback);

    void getCameras(int category, ArrayList<String> uuids, ITuyaResultCallback<ArrayList<CameraNewBindBean>> callback);

    void getScenes(ITuyaResultCallback<List<SceneBean>> callback);

    void saveScene(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void createScene(String name, boolean enabled, String icon, String background, String decide, List<SceneCondition> conditions, List<SceneTask> tasks, List<PreCondition> pre, int matchType, ITuyaResultCallback<SceneBean> callback);

    void removeScene(String id, ITuyaResultCallback<Boolean> callback);

    void getDoorLocks(ITuyaResultCallback<ArrayList<LockBean>> callback);

    void ignoreReminder(ITuyaResultCallback<Boolean> callback);

    void getAuthorizedDevices(ITuyaResultCallback<ArrayList<String>> callback);

    void getServiceInfo(int category, ITuyaResultCallback<CloudBindServiceBean> callback);

    void getAlarmList(ITuyaResultCallback<ArrayList<AlarmListBean>> callback);
}
