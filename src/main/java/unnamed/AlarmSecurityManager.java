/*
 * Exposes the alarm and monitoring-center operations for one home by forwarding them to a
 * SecurityAlarmBusiness that the instance owns. getInstance builds a new manager and stores the
 * home id. Every interface method passes that stored id first, then its own arguments, then the
 * caller's callback run through CallbackAdapter.wrap. No method keeps results or checks input, so
 * validation and error reporting come from the business layer through the callback.
 * getMcSettingConfig is the one method that reshapes a result: it asks for a settings bean and
 * hands the caller only the bean's content list.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AgreementBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.ContainsMcBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.CountDownBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.McSettingConfigBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.McSettingValueBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.McTypeBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.MonitorServiceStateBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityAlarm;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards every alarm call to AlarmDataService with the home id passed to the getInstance call that
 * returned the instance.
 */
public class AlarmSecurityManager implements ITuyaSecurityAlarm {
    /**
     * Stays 0 only until getInstance runs. The private constructor leaves the default, and
     * setHomeId is the one place the value changes.
     */
    private long homeId = 0L;
    /**
     * Created per manager, so two managers for different homes do not share a business object.
     */
    private SecurityAlarmBusiness alarmService = new SecurityAlarmBusiness();

    private AlarmSecurityManager() {
    }

    /**
     * Takes a boxed Long and unboxes it into the primitive field, so getInstance(null) throws
     * NullPointerException here.
     */
    private void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    /**
     * Returns an instance bound to the given home id, so a manager obtained for one home keeps it.
     */
    public static AlarmSecurityManager getInstance(Long homeId) {
        // Makes a new object on each call rather than returning a cached one, so a caller that
        // wants to reuse a manager has to keep the returned reference.
        AlarmSecurityManager manager = new AlarmSecurityManager();
        manager.setHomeId(homeId);
        return manager;
    }

    @Override
    public void getAlarmMessageListWithHomeId(ITuyaResultCallback<ArrayList<AlarmMessageBean>> iTuyaResultCallback) {
        // Despite the WithHomeId suffix, the caller passes no home id; the stored one is used.
        alarmService.getOpenAlarmList( homeId,CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getHomeMonitorStateWithHomeId(ITuyaResultCallback<MonitorServiceStateBean> iTuyaResultCallback) {
        alarmService.getMonitorServiceState( homeId,CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void checkLocationServiceContainMCWithHomeId(ITuyaResultCallback<ContainsMcBean> iTuyaResultCallback) {
        alarmService.getServiceDetail( homeId,CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void makeCallEmergencyPhoneMarkWithHomeId(String mark, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // The caller's mark is recorded through addOperationLog with the stored home id; nothing
        // in this class places a call.
        alarmService.addOperationLog( homeId,mark, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getAlarmOperationTitleWithHomeId(ITuyaResultCallback<ArrayList<AlarmActionBean>> iTuyaResultCallback) {
        alarmService.getAlarmActions(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getAlarmEmergencyConnectWithHomeId(ITuyaResultCallback<ArrayList<AlarmContactBean>> iTuyaResultCallback) {
        alarmService.getAlarmContacts(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getAlarmAutoSendMCCountDownTimeWithHomeId(ITuyaResultCallback<CountDownBean> iTuyaResultCallback) {
        alarmService.getCountDown(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void sendAlarmToMonitorCenterWithHomeId(String token, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // The token is forwarded unchanged to updateAlarmState; nothing here checks whether it is
        // null or empty.
        alarmService.updateAlarmState( homeId,token, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void updateLocationAlarmStatusWithHomeId(Integer status, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        alarmService.updateGatewayState( homeId,status, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getLocationAlarmVoiceStateWithHomeId(ITuyaResultCallback<HomeInfoBean> iTuyaResultCallback) {
        // The voice state comes back as the whole HomeInfoBean from getHomeInfo, and the caller
        // reads the field it needs.
        alarmService.getHomeInfo(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getCurrentMonitorCenterType(ITuyaResultCallback<McTypeBean> iTuyaResultCallback) {
        alarmService.getMcType( homeId,CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getMcSettingConfig(String category, int type, ITuyaResultCallback<List<JSONObject>> iTuyaResultCallback) {
        // The request produces a McSettingConfigBean while the caller wants List<JSONObject>, so
        // an inner callback sits between them. That inner callback, not the caller's, is the one
        // passed through CallbackAdapter.wrap.
        alarmService.getMcSettingConfig( homeId,category, type, CallbackAdapter.wrap(new ITuyaResultCallback<McSettingConfigBean>() {
            @Override
            public void onSuccess(McSettingConfigBean result) {
                // Only the bean's content list is handed on; the rest of McSettingConfigBean is
                // dropped.
                List<JSONObject>  voiceContent = result.getContent();
                iTuyaResultCallback.onSuccess(voiceContent);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors pass through with their code and message unchanged, so the caller sees
                // the values the business layer reported.
                iTuyaResultCallback.onError(errorCode, errorMessage);

            }
        }));
    }

    @Override
    public void getMcSettingValue(String key, int scenarioType, ITuyaResultCallback<McSettingValueBean> iTuyaResultCallback) {
        // Maps to getMcSettingStep; key and scenarioType are passed through untouched.
        alarmService.getMcSettingStep(homeId, key, scenarioType, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void updateMcProServiceStatus(String scenarioType, boolean status, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // scenarioType is a String here but an int in getMcSettingValue; each is passed as given.
        alarmService.saveMonitorSwitch( homeId,scenarioType, status, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getContractAgreementStatus(int agreementType, ITuyaResultCallback<AgreementBean> iTuyaResultCallback) {
        alarmService.getMcContract( homeId,agreementType, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void acceptAgreement(int agreementType, ITuyaResultCallback<Boolean> callback) {
        // Pairs with getContractAgreementStatus. That method calls getMcContract and this one
        // calls updateMcContract, both with the stored home id and the same agreementType.
        alarmService.updateMcContract(homeId, agreementType, CallbackAdapter.wrap(callback));
    }

    @Override
    public void setMcPassword(int type, String token, ITuyaResultCallback<Boolean> callback) {
        // The token is passed to saveMcCodeword together with type, after the stored home id.
        alarmService.saveMcCodeword( homeId,type, token, CallbackAdapter.wrap(callback));
    }
}
