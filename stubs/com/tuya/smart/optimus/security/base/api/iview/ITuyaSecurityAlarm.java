// Stand-in for the security SDK's alarm API, implemented by the project's AlarmSecurityManager.
package com.tuya.smart.optimus.security.base.api.iview;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AgreementBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.ContainsMcBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.CountDownBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.McSettingValueBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.McTypeBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.MonitorServiceStateBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean;

import java.util.ArrayList;
import java.util.List;

public interface ITuyaSecurityAlarm {
    void getAlarmMessageListWithHomeId(ITuyaResultCallback<ArrayList<AlarmMessageBean>> callback);

    void getHomeMonitorStateWithHomeId(ITuyaResultCallback<MonitorServiceStateBean> callback);

    void checkLocationServiceContainMCWithHomeId(ITuyaResultCallback<ContainsMcBean> callback);

    void makeCallEmergencyPhoneMarkWithHomeId(String mark, ITuyaResultCallback<Boolean> callback);

    void getAlarmOperationTitleWithHomeId(ITuyaResultCallback<ArrayList<AlarmActionBean>> callback);

    void getAlarmEmergencyConnectWithHomeId(ITuyaResultCallback<ArrayList<AlarmContactBean>> callback);

    void getAlarmAutoSendMCCountDownTimeWithHomeId(ITuyaResultCallback<CountDownBean> callback);

    void sendAlarmToMonitorCenterWithHomeId(String token, ITuyaResultCallback<Boolean> callback);

    void updateLocationAlarmStatusWithHomeId(Integer status, ITuyaResultCallback<Boolean> callback);

    void getLocationAlarmVoiceStateWithHomeId(ITuyaResultCallback<HomeInfoBean> callback);

    void getCurrentMonitorCenterType(ITuyaResultCallback<McTypeBean> callback);

    void getMcSettingConfig(String category, int type, ITuyaResultCallback<List<JSONObject>> callback);

    void getMcSettingValue(String key, int scenarioType, ITuyaResultCallback<McSettingValueBean> callback);

    void updateMcProServiceStatus(String scenarioType, boolean status, ITuyaResultCallback<Boolean> callback);

    void getContractAgreementStatus(int agreementType, ITuyaResultCallback<AgreementBean> callback);

    void acceptAgreement(int agreementType, ITuyaResultCallback<Boolean> callback);

    void setMcPassword(int type, String token, ITuyaResultCallback<Boolean> callback);
}
