// Stand-in for the vendor home SDK's handle on one home: its cached bean and a detail fetch from the cache.
package com.tuya.smart.home.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public class ITuyaHome {

    private final long homeId;

    public ITuyaHome(long homeId) {
        this.homeId = homeId;
    }

    public HomeBean getHomeBean() {
        return TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
    }

    /** Answers on the main looper with the cached home, or an error when none was put. */
    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            HomeBean home = getHomeBean();
            if (home == null) {
                callback.onError("NOT_PUT", "no home " + homeId);
            } else {
                callback.onSuccess(home);
            }
        });
    }

    /** Stores the name and place on the cached home and answers on the main looper; an error when no home was put. */
    public void updateHome(String name, double lon, double lat, String geoName, com.tuya.smart.sdk.api.IResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            HomeBean home = getHomeBean();
            if (home == null) {
                callback.onError("NOT_PUT", "no home " + homeId);
                return;
            }
            home.setName(name);
            home.setLon(lon);
            home.setLat(lat);
            home.setGeoName(geoName);
            callback.onSuccess();
        });
    }

    /** Answers success on the main looper; the order is the caller's. */
    public void sortDevInHome(String homeId, java.util.List<com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean> list, com.tuya.smart.sdk.api.IResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
