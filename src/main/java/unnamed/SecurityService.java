/*
 * Exposes the ITuyaSecurity interface through one shared instance that holds the current home id
 * and forwards every call to a SecurityModel, adding that id where the model method takes one.
 * getInstance creates the instance on the first call and overwrites its gid on each later call, so
 * every method uses whichever gid was passed most recently; callers must call getInstance with the
 * right home before making requests. Callbacks are passed straight through to the model unchanged.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.tysecurity.api.ITuyaSecurity;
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

public class SecurityService implements ITuyaSecurity {

    /**
     * volatile makes a fully constructed instance visible to threads that skip the lock in the
     * double-checked getInstance.
     */
    private static volatile SecurityService instance;

    /**
     * Read at the moment each forwarding method runs, not when getInstance returned, so a later
     * getInstance with another gid also changes requests made through references obtained earlier.
     */
    private Long gid;
    private SecurityModel business;

    public static SecurityService getInstance(Long gid){

        if (instance == null) {
            synchronized (SecurityService.class) {
                // The second check stops two threads that both saw null from creating two
                // instances; the thread that loses the race takes the else branch and only updates
                // gid.
                if (instance == null) {
                    instance = new SecurityService(gid);
                } else {
                    instance.setGid(gid);
                }
            }
        }else {
            // The usual path once the instance exists: no lock is taken and gid is replaced, so
            // getInstance(5L) followed by getInstance(9L) leaves 9 for every later call.
            instance.setGid(gid);
        }
        return instance;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    /**
     * The constructor is public, so code can also build a separate instance with its own gid and
     * SecurityModel outside the shared one.
     */
    public SecurityService(Long gid) {
        this.gid = gid;
        business = new SecurityModel();
    }

    @Override
    public void updateAlarmState(String alarmIds, int state, ITuyaResultCallback<Boolean> callback) {
        business.setSchemaFlag(gid, alarmIds, state, callback);
    }

    @Override
    public void getSchemas(String productIds, ITuyaResultCallback<ArrayList<SchemaBean>> callback) {
        business.getSchemas(gid, productIds, callback);
    }

    @Override
    public void getMonitorConfig(ITuyaResultCallback<MonitorConfigBean> callback) {
        business.getMonitorConfig(gid, callback);
    }

    @Override
    public void bindCamera(String devId, Integer isBind, String type, ITuyaResultCallback<CameraBindBean> callback) {
        business.bindCamera(gid, devId, isBind, type, callback);
    }

    @Override
    public void getCloudBindService(ITuyaResultCallback<CloudBindServiceBean> callback) {
        business.getCloudBindService(gid, callback);
    }

    @Override
    public void saveMonitorConfig(Integer state, MonitorSiteBean siteInfo, List<ContactBean> contacts, ITuyaResultCallback<Boolean> callback) {
        business.saveMonitorSite(gid, state, siteInfo, contacts, callback);
    }

    @Override
    public void getServiceDetail(ITuyaResultCallback<ContainsMcBean> callback) {
        business.getContainsMc(gid, callback);
    }

    @Override
    public void getServicePlan(String region, ITuyaResultCallback<ServicePlanBean> callback) {
        business.getServicePlan(gid, region, callback);
    }

    @Override
    public void activateUser(ITuyaResultCallback<Boolean> callback) {
        business.queryFlag(gid, callback);
    }

    @Override
    public void getGeofencingState(ITuyaResultCallback<Boolean> callback) {
        business.queryFlagAlt(gid, callback);
    }

    @Override
    public void getFeedbackCode(ITuyaResultCallback<MarkCodeBean> callback) {
        business.getMarkCode(gid, callback);
    }

    @Override
    public void getHomeLocationInfo(ITuyaResultCallback<SecurityUpgradeBean> callback) {
        // No gid is forwarded for this call.
        business.getUpgradeInfo(callback);
    }

    @Override
    public void getGatewayList(ITuyaResultCallback<ArrayList<String>> callback) {
        business.getStringList(gid, callback);
    }

    @Override
    public void dismissLocation(ITuyaResultCallback<Boolean> callback) {
        business.queryEnabled(gid, callback);
    }

    @Override
    public void getCameras(int category, ArrayList<String> uuids, ITuyaResultCallback<ArrayList<CameraNewBindBean>> callback) {
        business.bindNewCameras(gid, category, uuids, callback);
    }

    @Override
    public void getScenes(ITuyaResultCallback<List<SceneBean>> callback) {
        business.getSceneList(gid, callback);
    }

    @Override
    public void saveScene(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        // saveScene goes to the model's updateScene, while createScene below builds a new bean and
        // goes to the model's createScene.
        business.updateScene(gid, sceneBean, callback);
    }

    @Override
    public void createScene(String name, boolean enabled, String icon, String background, String decide, List<SceneCondition> conditions, List<SceneTask> tasks, List<PreCondition> pre, int matchType, ITuyaResultCallback<SceneBean> callback) {
        // The bean is built here from the separate fields with null as its second argument, so a
        // caller needs no SceneBean of its own to create a scene.
        SceneBean sceneBean = SceneBean.createSceneBean(name, (String) null, enabled, icon, background, decide, conditions, tasks, pre, matchType);
        business.createScene(gid, sceneBean, callback);
    }

    @Override
    public void removeScene(String id, ITuyaResultCallback<Boolean> callback) {
        business.removeScene(gid, id, callback);
    }

    @Override
    public void getDoorLocks(ITuyaResultCallback<ArrayList<LockBean>> callback) {
        business.getLockList(gid, callback);
    }

    @Override
    public void ignoreReminder(ITuyaResultCallback<Boolean> callback) {
        business.checkStatus(gid, callback);
    }

    @Override
    public void getAuthorizedDevices(ITuyaResultCallback<ArrayList<String>> callback) {
        business.getStringListAlt(gid, callback);
    }

    @Override
    public void getServiceInfo(int category, ITuyaResultCallback<CloudBindServiceBean> callback) {
        business.getCloudBindServiceByType(gid, category, callback);
    }

    @Override
    public void getAlarmList(ITuyaResultCallback<ArrayList<AlarmListBean>> callback) {
        business.getAlarmList(gid, callback);
    }
}
