// Stand-in for the security SDK's hosting API, implemented by the project's HostingSecurityManager.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.hosting.HostingCameraBean;
import com.tuya.smart.optimus.security.base.api.bean.hosting.HostingStateBean;
import com.tuya.smart.optimus.security.base.api.bean.hosting.LocationInfoBean;

import java.util.ArrayList;

public interface ITuyaSecurityHosting {
    void setHostingState(long hostingId, Boolean status, ITuyaResultCallback<Boolean> result);

    void getHostingState(long hostingId, ITuyaResultCallback<HostingStateBean> result);

    void getHostingCameraList(long hostingId, ITuyaResultCallback<ArrayList<HostingCameraBean>> callback);

    void setHostingCameraList(long hostingId, String selectedDevIds, ITuyaResultCallback<Boolean> result);

    void getLocationInfo(long hostingId, ITuyaResultCallback<LocationInfoBean> result);

    void saveLocationInfo(long hostingId, LocationInfoBean locationInfo, ITuyaResultCallback<Boolean> result);
}
