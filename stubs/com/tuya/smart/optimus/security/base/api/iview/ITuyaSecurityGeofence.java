// Stand-in for the security SDK's geofence API of one home, which the project's GeofenceSecurityManager implements.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.geofencesdk.bean.ArmReminderBean;
import com.tuya.smart.geofencesdk.bean.FenceMemberBean;
import com.tuya.smart.geofencesdk.bean.FenceMessageBean;
import com.tuya.smart.geofencesdk.bean.GeofenceDeviceBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.tysecurity.bean.FenceDetailBean;

import java.util.ArrayList;

public interface ITuyaSecurityGeofence {
    void uploadMobileInfo(String mobileCd, String isDefinition, ITuyaResultCallback<Boolean> callback);

    void setCommonlyUsedMobile(String isDefinition, ITuyaResultCallback<Boolean> callback);

    void recordInitialDeviceStatus(FenceMessageBean geoFenceMsg, ITuyaResultCallback<Boolean> callback);

    void processMobileInfo(String mobileCd, String imgUrl, Boolean isUsed, ITuyaResultCallback<Boolean> callback);

    void getAllHomeGeoFence(String mobileCd, ITuyaResultCallback<ArrayList<FenceDetailBean>> callback);

    void switchGeoFence(String mobileCd, Integer switchType, ITuyaResultCallback<Boolean> callback);

    void switchGeoService(Integer switchType, ITuyaResultCallback<Boolean> callback);

    void getGeoServiceStatus(ITuyaResultCallback<Boolean> callback);

    void getGeoFenceMemberList(ITuyaResultCallback<ArrayList<FenceMemberBean>> callback);

    void getGeoFenceDetail(ITuyaResultCallback<Boolean> callback);

    void getHomeGeoFencingData(ITuyaResultCallback<FenceDetailBean> callback);

    void toggleMemberGeoFence(Integer switchType, String uid, ITuyaResultCallback<Boolean> callback);

    void deleteMobile(String mobileCd, ITuyaResultCallback<Boolean> callback);

    void getMobileList(ITuyaResultCallback<ArrayList<GeofenceDeviceBean>> callback);

    void getArmReminderStatus(ITuyaResultCallback<ArrayList<ArmReminderBean>> callback);

    void updateArmReminderStatus(Integer status, Integer startTime, String endTime, String userCount, ITuyaResultCallback<Boolean> callback);

    void onDestory();
}
