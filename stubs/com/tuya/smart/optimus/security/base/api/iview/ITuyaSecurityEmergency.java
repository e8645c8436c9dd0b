// Stand-in for the security SDK's emergency-contact API of one home.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean;

import java.util.ArrayList;

public interface ITuyaSecurityEmergency {
    void addNewConnectWithHomeId(String url, String relationType, String relative, String email, String phone, Integer isEmergencyContact, ITuyaResultCallback<EmergencyContactBean> callback);

    void editConnectWithHomeId(ArrayList<EmergencyContactBean> emergencyContactBeans, ITuyaResultCallback<Boolean> callback);

    void editConnectWithHomeIdV4(int versionId, String relationType, String relative, String email, String phone, String photoUrl, Integer isEmergency, ITuyaResultCallback<Boolean> callback);

    void deleteConnectWithHomeId(ArrayList<Integer> contactIds, ITuyaResultCallback<Boolean> callback);

    void getLocationEmergencyConnectWithHomeId(ITuyaResultCallback<ArrayList<EmergencyContactBean>> callback);

    void getLocationMemberWithHomeId(ITuyaResultCallback<ArrayList<EmergencyContactBean>> callback);
}
