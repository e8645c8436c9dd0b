/*
 * Groups the alarm-monitoring requests for one gateway: open alarms, service state and detail,
 * alarm actions and receivers, countdown, alarm and gateway state updates, and a second group for
 * opening alarm monitoring (the MC calls: types, setting config and steps, monitor switch,
 * contract and codeword). Every method follows one pattern. It creates ApiParams with a fixed API
 * name at version 1.0, sets the gateway id with setGid, and posts any arguments. It then calls
 * asyncRequest for a single typed result or asyncArrayList for a list, and the listener receives
 * the parsed bean. No fields are kept, so calls are independent of each other.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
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

import java.util.ArrayList;

public class SecurityAlarmBusiness extends Business {

    /**
     * 获取所有的报警信息
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getOpenAlarmList(Long gwId, ResultListener<ArrayList<AlarmMessageBean>> listener) {
        // The response is parsed as a list of AlarmMessageBean, and the listener receives that
        // list.
        ApiParams apiParams = new ApiParams("tuya.m.security.alarm.open.list", "1.0");
        apiParams.setGid(gwId);
        this.asyncArrayList(apiParams, AlarmMessageBean.class, listener);
    }

    /**
     * 获取服务的状态
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getMonitorServiceState(Long gwId, ResultListener<MonitorServiceStateBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.monitor.service.state.get", "1.0");
        apiParams.setGid(gwId);
        this.asyncRequest(apiParams, MonitorServiceStateBean.class, listener);
    }

    /**
     * 获取服务的信息
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getServiceDetail(Long gwId, ResultListener<ContainsMcBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.detail.get", "1.0");
        apiParams.setGid(gwId);
        this.asyncRequest(apiParams, ContainsMcBean.class, listener);
    }

    /**
     * 增加服务开通的日志
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void addOperationLog(Long gwId, String phoneNum, ResultListener<Boolean> listener) {
        // phoneNum is the only field posted; success is reported as a Boolean.
        ApiParams apiParams = new ApiParams("tuya.m.security.operation.log.add", "1.0");
        apiParams.setGid(gwId);
        apiParams.putPostData("phoneNum", phoneNum);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取报警控制
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getAlarmActions(Long gwId, ResultListener<ArrayList<AlarmActionBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.alarm.action.get", "1.0");
        apiParams.setGid(gwId);
        this.asyncArrayList(apiParams, AlarmActionBean.class, listener);
    }

    /**
     * 获取报警接收人
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getAlarmContacts(Long gwId, ResultListener<ArrayList<AlarmContactBean>> listener) {
        // The receivers come back as AlarmContactBean items, a different bean from the
        // EmergencyContactBean used by the emergency-contact requests.
        ApiParams apiParams = new ApiParams("tuya.m.security.service.home.emergency.contact.list", "1.0");
        apiParams.setGid(gwId);
        this.asyncArrayList(apiParams, AlarmContactBean.class, listener);
    }

    /**
     * 获取倒计时信息
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getCountDown(Long gwId, ResultListener<CountDownBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.monitor.countdown.get", "1.0");
        apiParams.setGid(gwId);
        this.asyncRequest(apiParams, CountDownBean.class, listener);
    }

    /**
     * 处理警报
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void updateAlarmState(Long gwId, String alarmIds, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.alarm.state.update", "1.0");
        apiParams.setGid(gwId);
        // alarmIds is a single String, so a caller with several alarms must join them into that
        // one value before calling.
        apiParams.putPostData("alarmIds", alarmIds);
        // The state is fixed at 4 and cannot be chosen by the caller; only the alarm ids vary
        // between calls.
        apiParams.putPostData("state", 4);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 修改网关状态 只传状态
     *
     * @param gwId     网关 id
     * @param state    状态
     * @param listener 回调
     */
    public void updateGatewayState(Long gwId, Integer state, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.gw.state.update", "1.0");
        apiParams.setGid(gwId);
        // Only the state is sent, passed through from the caller without any check.
        apiParams.putPostData("state", state);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * Sends the same API name and version as getHomeInfo in SecurityHomeBusiness and parses the
     * same HomeInfoBean.
     */
    public void getHomeInfo(Long gwId, ResultListener<HomeInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.home.info.get", "1.0");
        apiParams.setGid(gwId);
        this.asyncRequest(apiParams, HomeInfoBean.class, listener);
    }


    //***************************************************
    //           报警传感器开通 API（MC）
    //***************************************************

    /**
     * 查询报警服务可开通类型列表
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getMcType(long gwId, ResultListener<McTypeBean> listener) {
        // From this method on, the gateway id is a primitive long, while the earlier methods take
        // a boxed Long.
        ApiParams apiParams = new ApiParams("tuya.m.security.mc.type.get", "1.0");
        apiParams.setGid(gwId);
        this.asyncRequest(apiParams, McTypeBean.class, listener);
    }

    /**
     * 获取报警服务配置状态
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getMcSettingConfig(long gwId, String serviceType, int mcType, ResultListener<McSettingConfigBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.mc.setting.config", "1.0");
        apiParams.setGid(gwId);
        // The serviceType argument is posted under the key "version", not "serviceType".
        apiParams.putPostData("version", serviceType);
        // The caller's mcType is posted unchanged alongside that version value.
        apiParams.putPostData("mcType", mcType);
        this.asyncRequest(apiParams, McSettingConfigBean.class, listener);
    }

    /**
     * 获取报警服务配置步骤
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getMcSettingStep(long gwId, String serviceType, int mcType, ResultListener<McSettingValueBean> listener) {
        // Sends the same fields as getMcSettingConfig but calls the step API, and the result is
        // parsed as McSettingValueBean.
        ApiParams apiParams = new ApiParams("tuya.m.security.mc.setting.step.get", "1.0");
        apiParams.setGid(gwId);
        apiParams.putPostData("version", serviceType);
        apiParams.putPostData("mcType", mcType);
        this.asyncRequest(apiParams, McSettingValueBean.class, listener);
    }

    /**
     * 启动 市电监控，虚拟监控等服务
     *
     * @param gwId        网关 id
     * @param serviceType 服务版本
     * @param listener    回调
     */
    public void saveMonitorSwitch(long gwId, String serviceType, boolean enable, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.monitor.switch.save", "1.0");
        apiParams.setGid(gwId);
        // As in the MC setting calls, serviceType is posted under "version".
        apiParams.putPostData("version", serviceType);
        // The boolean is mapped to a number: enable true posts state 2 and false posts state 0, so
        // no other value can be sent from here.
        apiParams.putPostData("state", enable ? 2 : 0);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取协议
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getMcContract(long gwId, int mcType, ResultListener<AgreementBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.mc.contract.get", "1.0");
        apiParams.setGid(gwId);
        // The contract is looked up by mcType alone, besides the gateway id.
        apiParams.putPostData("mcType", mcType);
        this.asyncRequest(apiParams, AgreementBean.class, listener);
    }


    /**
     * 更新协议
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void updateMcContract(long gwId, int mcType, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.mc.contract.update", "1.0");
        apiParams.setGid(gwId);
        // Posts the same mcType field as getMcContract, but to the update API, and gets back a
        // Boolean instead of an AgreementBean.
        apiParams.putPostData("mcType", mcType);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 设置暗语
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void saveMcCodeword(long gwId, int mcType, String codeword, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.mc.codeword.save", "1.0");
        apiParams.setGid(gwId);
        apiParams.putPostData("mcType", mcType);
        // The codeword string is posted as given, together with mcType.
        apiParams.putPostData("codeword", codeword);
        this.asyncRequest(apiParams, Boolean.class, listener);

    }
}
