// Stand-in for the security SDK's arming API, implemented by the project's ArmedSecurityManager.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean;
import com.tuya.smart.tysecurity.bean.DpAbnormalBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.SosAlarmType;
import com.tuya.smart.optimus.security.base.api.bean.armed.FavoriteDeviceBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.GatewayModelResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean;

import java.util.ArrayList;

public interface ITuyaSecurityArmed {
    void switchHomeModeWithHomeId(String mode, ITuyaResultCallback<String> callback);

    void getHomeModeWithHomeId(ITuyaResultCallback<HomeModeGetBean> callback);

    void queryLocationBypssDevicesWithHomeId(ITuyaResultCallback<ArrayList<BypassDetailBean>> callback);

    void startSOSAlarmWithHomeId(SosAlarmType type, ITuyaResultCallback<Boolean> callback);

    void queryLocationAbnormalDevicesWithHomeId(ITuyaResultCallback<ArrayList<DpAbnormalBean>> callback);

    void getHomeAlarmStateWithHomeId(ITuyaResultCallback<HomeInfoBean> callback);

    void setGatewayVoicePasswordWithHomeId(Integer status, String token, ITuyaResultCallback<Boolean> callback);

    void getGatewayVoicePasswordStateWithHomeId(Integer status, ITuyaResultCallback<String> callback);

    void getHomeFavoriteDevice(ITuyaResultCallback<ArrayList<FavoriteDeviceBean>> callback);

    void updateHomeFavoriteDevice(String favoriteDevice, int type, ITuyaResultCallback<Boolean> callback);

    void initializeHomeInfo(Long homeId, ITuyaResultCallback<Boolean> callback);

    void getAbnormalDevice(Long homeId, String deviceId, ITuyaResultCallback<ArrayList<String>> callback);

    void getVirtualAbnormalDevice(Long homeId, String devId, ITuyaResultCallback<ArrayList<String>> callback);

    void getGatewayMode(Long homeId, String gatewayId, ITuyaResultCallback<GatewayModelResult> callback);

    void onDestroy();
}
