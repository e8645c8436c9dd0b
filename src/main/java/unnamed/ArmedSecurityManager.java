/*
 * Exposes arming, SOS, favorite-device and gateway queries for a home by forwarding them to a
 * SecurityHomeBusiness created per instance. getInstance makes a new manager and stores the home
 * id. The parameterless per-home methods pass that id first, with the caller's callback wrapped by
 * CallbackAdapter. Four methods take a homeId argument of their own: initializeHomeInfo,
 * getAbnormalDevice, getVirtualAbnormalDevice and getGatewayMode. onDestroy tears down the
 * business object, so it belongs at the end of the instance's use.
 */
package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean;
import com.tuya.smart.tysecurity.bean.DpAbnormalBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.SosAlarmType;
import com.tuya.smart.optimus.security.base.api.bean.armed.FavoriteDeviceBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.GatewayModelResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityArmed;

import java.util.ArrayList;

/**
 * Per-home calls use the home id from the getInstance call that returned the instance. The
 * methods that take their own homeId ignore the stored one.
 */
public class ArmedSecurityManager implements ITuyaSecurityArmed {
    /**
     * Defaults to 0 and is filled in once, by getInstance through setHomeId.
     */
    private long homeId = 0L;
    /**
     * Owned by this manager alone; onDestroy releases it, and nothing here recreates it.
     */
    private SecurityHomeBusiness armedService = new SecurityHomeBusiness();

    private ArmedSecurityManager() {
    }

    /**
     * Unboxes the Long, so getInstance(null) throws NullPointerException.
     */
    private void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    /**
     * Returns an instance bound to the given home id, so interleaved use for two homes keeps each
     * home's calls apart.
     */
    public static ArmedSecurityManager getInstance(Long homeId) {
        // Makes a fresh manager on each call, unlike GatewaySecurityManager, which hands out one
        // shared instance.
        ArmedSecurityManager manager = new ArmedSecurityManager();
        manager.setHomeId(homeId);
        return manager;
    }

    @Override
    public void switchHomeModeWithHomeId(String mode, ITuyaResultCallback<String> iTuyaResultCallback) {
        // The mode string is passed through unchanged, and the String callback carries whatever
        // the business layer returns for the switch.
        armedService.switchHomeMode(homeId, mode, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getHomeModeWithHomeId(ITuyaResultCallback<HomeModeGetBean> iTuyaResultCallback) {
        armedService.getHomeMode( homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void queryLocationBypssDevicesWithHomeId(ITuyaResultCallback<ArrayList<BypassDetailBean>> iTuyaResultCallback) {
        armedService.getBypassDetails( homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void startSOSAlarmWithHomeId(SosAlarmType type, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // type.getType() is read before the call, so a null SosAlarmType throws
        // NullPointerException here instead of reaching the callback.
        armedService.startAlarmTask( homeId, type.getType(), CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void queryLocationAbnormalDevicesWithHomeId(ITuyaResultCallback<ArrayList<DpAbnormalBean>> iTuyaResultCallback) {
        armedService.getDpAbnormals(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getHomeAlarmStateWithHomeId(ITuyaResultCallback<HomeInfoBean> iTuyaResultCallback) {
        armedService.getHomeInfo( homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void setGatewayVoicePasswordWithHomeId(Integer status, String token, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // status and token travel together to savePassword. getGatewayVoicePasswordStateWithHomeId
        // reads back through getPassword using the same status.
        armedService.savePassword(homeId, status, token, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getGatewayVoicePasswordStateWithHomeId(Integer status, ITuyaResultCallback<String> iTuyaResultCallback) {
        armedService.getPassword( homeId, status, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getHomeFavoriteDevice(ITuyaResultCallback<ArrayList<FavoriteDeviceBean>> iTuyaResultCallback) {
        armedService.getFavoriteDevices(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void updateHomeFavoriteDevice(String favoriteDevice, int type, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        armedService.saveFavoriteDevice(homeId, favoriteDevice, type, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void initializeHomeInfo(Long homeId, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // Uses its own homeId parameter, so it can set up a home other than the one this instance
        // was made for.
        armedService.initializeHome(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getAbnormalDevice(Long homeId, String deviceId, ITuyaResultCallback<ArrayList<String>> callback) {
        // The result is a list of strings for the given deviceId, fetched through
        // getGatewayAbnormalDevices.
        armedService.getGatewayAbnormalDevices(homeId, deviceId, CallbackAdapter.wrap(callback));
    }

    @Override
    public void getVirtualAbnormalDevice(Long homeId, String devId, ITuyaResultCallback<ArrayList<String>> callback) {
        // Same shape as getAbnormalDevice, but routed to getVirtualGatewayAbnormalDevices.
        armedService.getVirtualGatewayAbnormalDevices(homeId, devId, CallbackAdapter.wrap(callback));
    }

    @Override
    public void getGatewayMode(Long homeId, String gatewayId, ITuyaResultCallback<GatewayModelResult> callback) {
        // Although the method is named getGatewayMode, it forwards to setAllowMode with the given
        // home and gateway and returns a GatewayModelResult.
        armedService.setAllowMode(homeId, gatewayId, CallbackAdapter.wrap(callback));
    }

    @Override
    public void onDestroy() {
        // armedService is not recreated, so to continue after this call, obtain a new manager
        // through getInstance.
        armedService.onDestroy();
    }
}
