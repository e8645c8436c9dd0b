/*
 * Wraps the geofence operations of a GeofenceBusiness for a home. These cover registering and
 * removing phones, saving and listing fence data, switching fencing per phone, per member or for
 * the whole service, and reading or updating arm reminders. The constructor stores the home id and
 * creates the business object, and getInstance only calls that constructor. Every method forwards
 * the stored id first, then its own arguments in order, then the caller's callback wrapped by
 * CallbackAdapter; none reads or changes other state. The id is boxed and never unboxed here, so a
 * null id reaches the business layer unchanged.
 */
package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.geofencesdk.bean.ArmReminderBean;
import com.tuya.smart.tysecurity.bean.FenceDetailBean;
import com.tuya.smart.geofencesdk.bean.FenceMemberBean;
import com.tuya.smart.geofencesdk.bean.FenceMessageBean;
import com.tuya.smart.geofencesdk.bean.GeofenceDeviceBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityGeofence;

import java.util.ArrayList;

/**
 * The home id is fixed when the instance is created; each getInstance call makes one for the home
 * it is given.
 */
public class GeofenceSecurityManager implements ITuyaSecurityGeofence {
    /**
     * Set once in the constructor and never changed. It may be null if the caller passed null.
     */
    private Long homeId;
    /**
     * Built in the constructor together with the home id, one per manager.
     */
    private GeofenceBusiness geofenceService;

    private GeofenceSecurityManager(Long homeId) {
        this.homeId = homeId;
        geofenceService = new GeofenceBusiness();
    }

    public static GeofenceSecurityManager getInstance(Long homeId) {
        return new GeofenceSecurityManager(homeId);
    }

    @Override
    public void uploadMobileInfo(String mobileCd, String isDefinition, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // mobileCd identifies the phone here and in the other phone methods. isDefinition is
        // passed as a String, not parsed.
        geofenceService.saveMobile( homeId, mobileCd, isDefinition, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void setCommonlyUsedMobile(String isDefinition, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // Unlike uploadMobileInfo, this takes no mobileCd, only isDefinition, and calls
        // setMobileActive.
        geofenceService.setMobileActive(homeId, isDefinition, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void recordInitialDeviceStatus(FenceMessageBean geoFenceMsg, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // The whole FenceMessageBean is saved through saveFenceData.
        geofenceService.saveFenceData(homeId, geoFenceMsg, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void processMobileInfo(String mobileCd, String imgUrl, Boolean isUsed, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // isUsed is a boxed Boolean, forwarded as is to updateRegionState along with the image
        // url.
        geofenceService.updateRegionState( homeId, mobileCd, imgUrl, isUsed, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getAllHomeGeoFence(String mobileCd, ITuyaResultCallback<ArrayList<FenceDetailBean>> iTuyaResultCallback) {
        // Lists the home's fences for the given phone through listFenceData.
        geofenceService.listFenceData( homeId, mobileCd, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void switchGeoFence(String mobileCd, Integer switchType, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // Switches fencing for one phone; switchGeoService below switches the home's fence service
        // without naming a phone.
        geofenceService.switchGeofencing( homeId, mobileCd, switchType, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void switchGeoService(Integer switchType, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.switchFenceService(homeId, switchType, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getGeoServiceStatus(ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.getFenceServiceState(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getGeoFenceMemberList(ITuyaResultCallback<ArrayList<FenceMemberBean>> iTuyaResultCallback) {
        geofenceService.listFenceMembers(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getGeoFenceDetail(ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // Reports a Boolean from getGeofencingState rather than a detail bean;
        // getHomeGeoFencingData is the method that returns a FenceDetailBean.
        geofenceService.getGeofencingState(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getHomeGeoFencingData(ITuyaResultCallback<FenceDetailBean> iTuyaResultCallback) {
        geofenceService.getHomeFenceData(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void toggleMemberGeoFence(Integer switchType, String uid, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // switchType comes before uid here, matching the argument order of joinFenceMember.
        geofenceService.joinFenceMember( homeId, switchType, uid, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void deleteMobile(String mobileCd, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        geofenceService.deleteMobile( homeId, mobileCd, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getMobileList(ITuyaResultCallback<ArrayList<GeofenceDeviceBean>> iTuyaResultCallback) {
        geofenceService.listGeofenceMobiles(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getArmReminderStatus(ITuyaResultCallback<ArrayList<ArmReminderBean>> iTuyaResultCallback) {
        geofenceService.listReminderJobs(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void updateArmReminderStatus(Integer status, Integer startTime, String endTime, String userCount, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // startTime is an Integer while endTime is a String; each is forwarded without conversion.
        geofenceService.updateReminderJob( homeId, status, startTime, endTime, userCount, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    /**
     * Destroys this instance's service, and every later call on this instance goes to that
     * destroyed service.
     */
    @Override
    public void onDestory() {
        geofenceService.onDestroy();
    }
}
