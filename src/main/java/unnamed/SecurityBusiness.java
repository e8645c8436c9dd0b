/*
 * Wraps each security, alarm, camera and linkage-rule cloud call in its own method: it builds
 * ApiParams with an API name and version, sets the gid argument on every call but one, adds any
 * post fields, and hands the request to the inherited asyncRequest, asyncArrayList or
 * asyncRequestBoolean helpers so that the result reaches the given ResultListener. The class
 * declares no fields of its own, and each method builds a fresh ApiParams.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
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

public class SecurityBusiness extends Business {

    /**
     * alarmIds is sent as one string, not a list, together with the new state, and the reply is
     * read as a Boolean.
     */
    public void updateAlarmState(Long gid, String alarmIds, int state, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.alarm.state.update", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("alarmIds", alarmIds);
        apiParams.putPostData("state", state);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * When deviceIds is null or empty, no filter field is added and the request goes out with the
     * gid alone; otherwise the string is posted under the productIds key.
     */
    public void getSchemas(Long gid, String deviceIds, ResultListener<ArrayList<SchemaBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.product.dp.schema.get", "1.0");
        apiParams.setGid(gid);
        if(!TextUtils.isEmpty(deviceIds)) apiParams.putPostData("productIds", deviceIds);
        // asyncArrayList is used because the reply is read as a list, with SchemaBean given as the
        // element type.
        asyncArrayList(apiParams, SchemaBean.class, resultListener);
    }

    public void getMonitorConfig(Long gid, ResultListener<MonitorConfigBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.monitor.service.get", "1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, MonitorConfigBean.class, resultListener);
    }

    /**
     * devId, isBind and type are posted exactly as given with no checks, and the reply is read as
     * a CameraBindBean.
     */
    public void bindCamera(Long gid, String devId, Integer isBind, String type, ResultListener<CameraBindBean> contactListResultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.camera.bind", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("isBind", isBind);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, CameraBindBean.class, contactListResultListener);
    }

    /**
     * Uses the same API name and version 5.0 as getServicePlan, but sends no type field and reads
     * the reply as a CloudBindServiceBean instead of a ServicePlanBean.
     */
    public void getCloudBindService(Long gid, ResultListener<CloudBindServiceBean> cloudBindListResultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.plan.get", "5.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, CloudBindServiceBean.class, cloudBindListResultListener);
    }

    /**
     * category is a primitive int, so it is always posted, even when it is zero.
     */
    public void getServiceInfo(Long gid, int category, ResultListener<CloudBindServiceBean> cloudBindListResultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.info.get", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("category", category);
        asyncRequest(apiParams, CloudBindServiceBean.class, cloudBindListResultListener);
    }


    /**
     * state is unboxed for the comparison below, so a null state throws a NullPointerException
     * before any request is sent.
     */
    public void saveMonitorConfig(Long gid, Integer state, MonitorSiteBean siteInfo, List<ContactBean> contacts,  ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.monitor.conf.save", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("state", state);
        // Only state 2 carries the site and contact details, each turned into a JSON string by
        // fastjson; for example, state 1 posts the state field alone and ignores siteInfo and
        // contacts.
        if(state == 2){
            apiParams.putPostData("siteInfo", JSON.toJSONString(siteInfo));
            apiParams.putPostData("contacts", JSON.toJSONString(contacts));
        }
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void getServicePlan(Long gid, String region, ResultListener<ServicePlanBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.plan.get", "5.0");
        apiParams.setGid(gid);
        // The region argument travels under the type key and is left out when it is null or empty.
        if(!TextUtils.isEmpty(region)) apiParams.putPostData("type", region);
        asyncRequest(apiParams, ServicePlanBean.class, resultListener);
    }

    public void activateUser(Long gid, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.user.active", "1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void getServiceDetail(Long gid, ResultListener<ContainsMcBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.detail.get", "1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, ContainsMcBean.class, resultListener);
    }

    public void getGeofencingState(Long gid, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.geofencing.state.get", "2.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void getFeedbackCode(Long gid, ResultListener<MarkCodeBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.user.feedback.code.get", "1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, MarkCodeBean.class, resultListener);
    }

    /**
     * Unlike every other method here, this one sets no gid, so no home id is sent with the
     * request.
     */
    public void getHomeLocationInfo(ResultListener<SecurityUpgradeBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.location.home.infos", "1.0");
        asyncRequest(apiParams, SecurityUpgradeBean.class, resultListener);
    }

    /**
     * Both this call and getAuthorizedDevices read their reply as a list of plain strings.
     */
    public void getGatewayList(Long gid, ResultListener<ArrayList<String>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.security.app.location.gateway.list", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, String.class, resultListener);
    }

    public void dismissLocation(Long gid, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.location.dismiss", "1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * The uuids list object itself is handed to putPostData rather than a JSON string, unlike
     * saveMonitorConfig, which serializes its list first.
     */
    public void getCameras(Long gid, int category, ArrayList<String> uuids, ResultListener<ArrayList<CameraNewBindBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.camera.get", "2.0");
        apiParams.setGid(gid);
        apiParams.putPostData("uuids", uuids);
        apiParams.putPostData("category", category);
        asyncArrayList(apiParams, CameraNewBindBean.class, resultListener);
    }

    /**
     * The linkage rule and linkage device calls in this class set setSessionRequire(true); the
     * security calls above do not.
     */
    public void getScenes(long gid, ResultListener<ArrayList<SceneBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.rule.query", "5.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        asyncArrayList(apiParams, SceneBean.class, resultListener);
    }

    /**
     * Posts the SceneBean object itself as ruleExpr with no id field, while updateScene posts a
     * JSON string plus the id; both use the same rule save API.
     */
    public void saveScene(long gid, SceneBean sceneBean, ResultListener<SceneBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.rule.save", "1.0");
        apiParams.putPostData("ruleExpr", sceneBean);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, SceneBean.class, resultListener);
    }

    public void updateScene(long gid, SceneBean sceneBean, ResultListener<SceneBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.rule.save", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        // sceneBean must not be null, since getId is called on it before the request is sent.
        apiParams.putPostData("id", sceneBean.getId());
        apiParams.putPostData("ruleExpr", JSONObject.toJSONString(sceneBean));
        asyncRequest(apiParams, SceneBean.class, resultListener);
    }

    public void removeScene(Long gid, String ruleId, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.rule.remove", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ruleId", ruleId);
        apiParams.setGid(gid);
        // asyncRequestBoolean takes no result class, unlike the other Boolean calls, which go
        // through asyncRequest with Boolean.class.
        asyncRequestBoolean(apiParams, resultListener);
    }

    public void getDoorLocks(Long gid, ResultListener<ArrayList<LockBean>> arrayListResultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.device.doorlock.list", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, LockBean.class, arrayListResultListener);
    }

    public void ignoreReminder(Long gid, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.reminder.job.ignore", "1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void getAuthorizedDevices(Long gid, ResultListener<ArrayList<String>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.device.authorized.list", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, String.class, resultListener);
    }

    /**
     * Uses a linkage API name but, unlike getScenes, does not set setSessionRequire.
     */
    public void getAlarmList(Long gid, ResultListener<ArrayList<AlarmListBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.security.app.alarm.list", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, AlarmListBean.class, resultListener);
    }

    /**
     * gid is a primitive long here and in the other scene methods that take long, so callers
     * cannot pass null as they can to the Long versions.
     */
    public void getConditionDevList(long gid, ResultListener<ArrayList<DeviceBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.condition.device.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        asyncArrayList(apiParams, DeviceBean.class, resultListener);
    }

    /**
     * Devices and groups come back together in one SceneTaskGroupDevice object, so asyncRequest is
     * used instead of asyncArrayList.
     */
    public void getTaskDevAndGroupList(long gid, ResultListener<SceneTaskGroupDevice> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.task.device.group.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        asyncRequest(apiParams, SceneTaskGroupDevice.class, resultListener);
    }
}
