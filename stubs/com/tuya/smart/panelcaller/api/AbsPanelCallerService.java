// Stand-in for the host app's device-panel service: records the device whose panel was asked for.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.MicroService;

public class AbsPanelCallerService extends MicroService {
    private DeviceBean lastPanel;

    public void goPanel(Activity activity, DeviceBean deviceBean) {
        lastPanel = deviceBean;
    }

    public DeviceBean getLastPanel() {
        return lastPanel;
    }

    private String lastPanelDevId;

    /** Opens the device's panel after the host's own checks; the stand-in records the device id. */
    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        lastPanelDevId = devId;
    }

    public String getLastPanelDevId() {
        return lastPanelDevId;
    }
}
