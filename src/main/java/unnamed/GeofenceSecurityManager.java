package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.geofence.ArmReminderBean;
import com.tuya.smart.optimus.security.base.api.bean.geofence.FenceDetailBean;
import com.tuya.smart.optimus.security.base.api.bean.geofence.FenceMemberBean;
import com.tuya.smart.optimus.security.base.api.bean.geofence.FenceMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.geofence.GeofenceMobileBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityGeofence;

import java.util.ArrayList;

/**
 * Unlike the other managers, the home id is fixed when the instance is created. Later getInstance
 * calls ignore their argument and return the instance bound to the first home.
 */
public class GeofenceSecurityManager implements ITuyaSecurityGeofence {
    private static volatile GeofenceSecurityManager instance;
    /**
     * Set once in the constructor and never changed. It may be null if the first caller passed
     * null.
     */
    private Long homeId;
    private GeofenceDataService geofenceService;

    private GeofenceSecurityManager(Long homeId) {
        this.homeId = homeId;
        geofenceService = new GeofenceDataService();
    }

    /**
     * The whole check is under the class lock, so the inner repeat check changes nothing. A homeId
     * passed after the first call has no effect.
     */
    public static GeofenceSecurityManager getInstance(Long homeId) {
        synchronized (GeofenceSecurityManager.class) {
            if (instance == null) {
                synchronized (GeofenceSecurityManager.class) {
                    if (instance == null) {
                        instance = new GeofenceSecurityManager(homeId);
                    }
                }
            }

            return instance;
        }
    }

    @Override
    public void uploadMobileInfo(String mobileCd, String isDefinition, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.uploadMobileInfo( homeId, mobileCd, isDefinition, iTuyaResultCallback);
    }

    @Override
    public void setCommonlyUsedMobile(String isDefinition, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.setCommonlyUsedMobile(homeId, isDefinition, iTuyaResultCallback);
    }

    @Override
    public void recordInitialDeviceStatus(FenceMessageBean geoFenceMsg, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.recordInitialDeviceStatus(homeId, geoFenceMsg, iTuyaResultCallback);
    }

    @Override
    public void processMobileInfo(String mobileCd, String imgUrl, Boolean isUsed, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.processMobileInfo( homeId, mobileCd, imgUrl, isUsed, iTuyaResultCallback);
    }

    @Override
    public void getAllHomeGeoFence(String mobileCd, ITuyaResultCallback<ArrayList<FenceDetailBean>> iTuyaResultCallback) {
        geofenceService.getAllHomeGeoFence( homeId, mobileCd, iTuyaResultCallback);
    }

    @Override
    public void switchGeoFence(String mobileCd, Integer switchType, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.switchGeoFence( homeId, mobileCd, switchType, iTuyaResultCallback);
    }

    @Override
    public void switchGeoService(Integer switchType, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.switchGeoService(homeId, switchType, iTuyaResultCallback);
    }

    @Override
    public void getGeoServiceStatus(ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.getGeoServiceStatus(homeId, iTuyaResultCallback);
    }

    @Override
    public void getGeoFenceMemberList(ITuyaResultCallback<ArrayList<FenceMemberBean>> iTuyaResultCallback) {
        geofenceService.getGeoFenceMemberList(homeId, iTuyaResultCallback);
    }

    @Override
    public void getGeoFenceDetail(ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.getGeoFenceDetail(homeId, iTuyaResultCallback);
    }

    @Override
    public void getHomeGeoFencingData(ITuyaResultCallback<FenceDetailBean> iTuyaResultCallback) {
        geofenceService.getHomeGeoFencingData(homeId, iTuyaResultCallback);
    }

    @Override
    public void toggleMemberGeoFence(Integer switchType, String uid, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.toggleMemberGeoFence( homeId, switchType, uid, iTuyaResultCallback);
    }

    @Override
    public void deleteMobile(String mobileCd, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.deleteMobile( homeId, mobileCd, iTuyaResultCallback);
    }

    @Override
    public void getMobileList(ITuyaResultCallback<ArrayList<GeofenceMobileBean>> iTuyaResultCallback) {
        geofenceService.getMobileList(homeId, iTuyaResultCallback);
    }

    @Override
    public void getArmReminderStatus(ITuyaResultCallback<ArrayList<ArmReminderBean>> iTuyaResultCallback) {
        geofenceService.getArmReminderStatus(homeId, iTuyaResultCallback);
    }

    /**
     * startTime is an Integer while endTime and userCount are Strings. They are passed on
     * unchanged, in this order.
     */
    @Override
    public void updateArmReminderStatus(Integer status, Integer startTime, String endTime, String userCount, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.updateArmReminderStatus( homeId, status, startTime, endTime, userCount, iTuyaResultCallback);
    }

    /**
     * Destroys the service held by the singleton, and every later call on this instance goes to
     * that destroyed service.
     */
    @Override
    public void onDestory() {
        geofenceService.onDestroy();
    }
}
