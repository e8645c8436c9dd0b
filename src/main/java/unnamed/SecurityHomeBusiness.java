/*
 * Collects the home-level security requests for a gateway: location gateways, bypass details,
 * alarm tasks, abnormal data points, passwords, home info and mode, favorite devices, home
 * initialization, mode checks and abnormal devices, plus system time, image upload and an
 * ignored-device query. Each method builds ApiParams from a fixed API name and version and posts
 * its arguments. It then sends the request through an inherited async helper, which reports the
 * parsed result to the listener. Most methods bind the gateway id with setGid. The last four
 * methods do not: system time, upload token, upload confirm and the ignored-device query.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus;
import com.tuya.smart.tysecurity.bean.DpAbnormalBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.FavoriteDeviceBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.GatewayModelResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean;
import com.tuya.smart.optimus.security.base.api.bean.common.ImageTokenBean;

import java.util.ArrayList;

public class SecurityHomeBusiness extends Business {


    /**
     * 获取网关列表
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getLocationGateways(Long gwId, ResultListener<ArrayList<String>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.location.gateway.list", "1.0");
        apiParams.setGid(gwId);
        // asyncArrayList is given String.class, so the listener receives plain strings rather than
        // beans.
        this.asyncArrayList(apiParams, String.class, listener);
    }

    /**
     * 获取旁路信息
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getBypassDetails(Long gwId, ResultListener<ArrayList<BypassDetailBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.task.bypass.get", "1.0");
        apiParams.setGid(gwId);
        this.asyncArrayList(apiParams, BypassDetailBean.class, listener);
    }

    /**
     * 忽略警戒模式信息
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void startAlarmTask(Long gwId, Integer type, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.task.alarm.start", "1.0");
        apiParams.setGid(gwId);
        // The type is passed through as a boxed Integer with no local check.
        apiParams.putPostData("type", type);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取异常 dp 信息
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getDpAbnormals(Long gwId, ResultListener<ArrayList<DpAbnormalBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.dp.abnormal.get", "1.0");
        apiParams.setGid(gwId);
        this.asyncArrayList(apiParams, DpAbnormalBean.class, listener);

    }


    /**
     * 保存密码
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void savePassword(Long gwId, int tyep, String password, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.password.save", "1.0");
        apiParams.setGid(gwId);
        // The parameter named tyep is posted under the key "type".
        apiParams.putPostData("type", tyep);
        apiParams.putPostData("password", password);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取密码 网关 id
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getPassword(Long gwId, int type, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.password.get", "1.0");
        apiParams.setGid(gwId);
        apiParams.putPostData("type", type);
        // The password is read back as a plain String for the given type.
        this.asyncRequest(apiParams, String.class, listener);

    }


    /**
     * 获取家庭信息
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getHomeInfo(Long gwId, ResultListener<HomeInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.home.info.get", "1.0");
        apiParams.setGid(gwId);
        this.asyncRequest(apiParams, HomeInfoBean.class, listener);
    }


    /**
     * 切换家庭模式
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void switchHomeMode(Long gwId, String homeMode, ResultListener<String> listener) {
        // Unlike the other methods, this one uses the industry-prefixed API name at version 2.0,
        // and the listener receives a String result.
        ApiParams apiParams = new ApiParams("tuya.industry.security.home.mode.switch", "2.0");
        apiParams.setGid(gwId);
        // homeMode is posted under the key "mode".
        apiParams.putPostData("mode", homeMode);
        this.asyncRequest(apiParams, String.class, listener);
    }


    /**
     * 获取家庭模式
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getHomeMode(Long gwId, ResultListener<HomeModeGetBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.industry.security.home.mode.get", "2.0");
        apiParams.setGid(gwId);
        this.asyncRequest(apiParams, HomeModeGetBean.class, listener);
    }


    /**
     * 获取收藏设备
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getFavoriteDevices(Long gwId, ResultListener<ArrayList<FavoriteDeviceBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.device.favorite.get", "1.0");
        apiParams.setGid(gwId);
        this.asyncArrayList(apiParams, FavoriteDeviceBean.class, listener);
    }


    /**
     * 设置收藏设备 favorite 0 为取消，1 为收藏
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void saveFavoriteDevice(Long gwId, String deviceIds, int favorite, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.device.favorite", "1.0");
        apiParams.setGid(gwId);
        apiParams.putPostData("deviceIds", deviceIds);
        // favorite is posted as given; by the doc above, 0 cancels and 1 marks a favorite, and one
        // call applies it to every id in deviceIds.
        apiParams.putPostData("favorite", favorite);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * 改变初始化状态 防区  开模式 配对告警等
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void initializeHome(Long gwId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.home.initialize", "1.0");
        apiParams.setGid(gwId);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * 查询设备在指定模式下是否允许
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void setAllowMode(Long gwId, String enable, ResultListener<GatewayModelResult> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.device.allow.mode", "1.0");
        apiParams.setGid(gwId);
        // The enable argument is a String and is posted under "mode", not under "enable".
        apiParams.putPostData("mode", enable);
        this.asyncRequest(apiParams, GatewayModelResult.class, listener);
    }


    /**
     * 获取虚拟网关的未初始化的设备
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getVirtualGatewayAbnormalDevices(Long gwId, String enable, ResultListener<ArrayList<String>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.virtual.gateway.abnormal.device.get", "1.0");
        apiParams.setGid(gwId);
        // As in setAllowMode, the String enable is posted under "mode"; the result is a list of
        // strings.
        apiParams.putPostData("mode", enable);
        this.asyncArrayList(apiParams, String.class, listener);
    }


    /**
     * 获取网关的未初始化的设备
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getGatewayAbnormalDevices(Long gwId, String enable, ResultListener<ArrayList<String>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.gateway.abnormal.device.get", "1.0");
        apiParams.setGid(gwId);
        // Matches getVirtualGatewayAbnormalDevices except for the API name, which targets a real
        // gateway instead of a virtual one.
        apiParams.putPostData("mode", enable);
        this.asyncArrayList(apiParams, String.class, listener);
    }

    /**
     * 获取系统时间
     *
     * @param listener 回调
     */
    public void getSystemTime(ResultListener<Long> listener) {
        // No gateway id is set, because the time does not depend on a gateway.
        this.asyncRequest(new ApiParams("tuya.m.security.system.time", "1.0"), Long.class, listener);
    }

    /**
     * 获取上传图片 Token
     */
    public void getUploadToken(ResultListener<ImageTokenBean> listener) {
        // Needs no parameters beyond the API name and version, and returns an ImageTokenBean.
        this.asyncRequest(new ApiParams("tuya.m.security.service.upload.token.get", "1.0"), ImageTokenBean.class, listener);
    }

    /**
     * 上传图片后确认
     */
    public void confirmUpload(String subjectId, String tmpFileId, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.upload.confirm", "1.0");
        // Not tied to a gateway: subjectId and tmpFileId are the only fields sent.
        apiParams.putPostData("subjectId", subjectId);
        apiParams.putPostData("tmpFileId", tmpFileId);
        this.asyncRequest(apiParams, String.class, listener);
    }

    /**
     * Asks whether the gateway leaves the device out in the given arm mode.
     */
    public void queryIgnoreDeviceFromGateway(String devId, ArmModeStatus armModeStatus, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.gateway.ignore.device.query", "1.0");
        apiParams.putPostData("devId", devId);
        // The arm mode is sent as its enum constant name, so a null armModeStatus throws
        // NullPointerException before any request is made.
        apiParams.putPostData("mode", armModeStatus.name());
        // Uses asyncRequestBoolean instead of asyncRequest with Boolean.class, and no gateway id
        // is set; the device is identified by devId alone.
        this.asyncRequestBoolean(apiParams, listener);
    }
}
