/*
 * Wraps remote API calls used during device setup. Each public method builds an ApiParams for a
 * named API and version, sets request flags such as the session requirement, adds its post fields,
 * and passes the request to the inherited asyncRequest, or to asyncArrayList when the reply is a
 * list. The reply is parsed into the given bean class and delivered to the caller's
 * ResultListener. No state is kept here beyond what Business holds. DeviceTypeModel owns one
 * instance and calls onDestroy on it when it is torn down.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.deviceconfig.base.bean.CommonDeviceBean;
import com.tuya.smart.deviceconfig.base.bean.DevVirtualAdd;
import com.tuya.smart.deviceconfig.base.bean.ProductInfoBean;
import com.tuya.smart.deviceconfig.base.bean.ScanBean;
import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;
import com.tuya.smart.interior.config.bean.ActiveTokenBean;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceApiBusiness extends Business {

    /**
     * Identifies the product by productId plus either mac or uuid. An empty productId is left out
     * of the body entirely.
     */
    public void getProductInfo(String productId, String uuid, String mac, ResultListener<ProductInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.product.info.get", "1.0");
        apiParams.setSessionRequire(true);
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId);
        }
        // A non-empty mac wins, and uuid is then sent as an empty string. Otherwise uuid is sent
        // with an empty mac, so both keys are always present. For example, mac "A" and uuid "B"
        // sends uuid "" and mac "A".
        if (!TextUtils.isEmpty(mac)) {
            apiParams.putPostData("uuid", "");
            apiParams.putPostData("mac", mac);
        } else {
            apiParams.putPostData("uuid", uuid);
            apiParams.putPostData("mac", "");
        }
        asyncRequest(apiParams, ProductInfoBean.class, listener);
    }

    /**
     * Uses the same API and version as getGatewayThirdCategoryList. The two differ only in sending
     * productId or gatewayPid, and either key is dropped when empty, which leaves a body with no
     * filter.
     */
    public void getThirdCategoryList(String productId, ResultListener<ArrayList<CategoryLevelThirdBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId);
        }
        // asyncArrayList parses the reply as a list of CategoryLevelThirdBean rather than as a
        // single object.
        asyncArrayList(apiParams, CategoryLevelThirdBean.class, listener);
    }

    public void getGatewayThirdCategoryList(String gatewayPid, ResultListener<ArrayList<CategoryLevelThirdBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        if (!TextUtils.isEmpty(gatewayPid)) {
            apiParams.putPostData("gatewayPid", gatewayPid);
        }
        asyncArrayList(apiParams, CategoryLevelThirdBean.class, listener);
    }

    public void getSecurityCategoryList(ResultListener<CategoryResultBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.device.category.list", "4.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        asyncRequest(apiParams, CategoryResultBean.class, listener);
    }

    public void getLevelTwoCategoryList(String categoryOne, ResultListener<ArrayList<CategoryLevelTwoBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.device.level.one.category", "4.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // Unlike the product id fields above, categoryOne is put even when it is null or empty.
        apiParams.putPostData("categoryOne", categoryOne);
        asyncArrayList(apiParams, CategoryLevelTwoBean.class, listener);
    }

    /**
     * The home id is sent through setGid rather than as a post field, while hid and the time-zone
     * id go in the body.
     */
    public void bindUserDevice(String hid, long homeId, String timeZoneId, ResultListener<DeviceBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.nb.device.user.bind", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("hid", hid);
        apiParams.putPostData("timeZone", timeZoneId);
        apiParams.setGid(homeId);
        asyncRequest(apiParams, DeviceBean.class, listener);
    }

    /**
     * pageNo and pageSize are passed through unchecked, so any paging limits are applied by the
     * server.
     */
    public void searchProducts(int pageNo, int pageSize, String searchKey, ResultListener<PageDevicesBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.product.info.app.search", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        apiParams.putPostData("searchKey", searchKey);
        apiParams.putPostData("pageNo", pageNo);
        apiParams.putPostData("pageSize", pageSize);
        asyncRequest(apiParams, PageDevicesBean.class, listener);
    }

    public void addClickNumber(String productId, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.product.click.number.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // The product id is sent under the key pid, not productId as in getProductInfo.
        apiParams.putPostData("pid", productId);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * This request sets neither the session flag nor the cache flag, unlike most methods here.
     */
    public void parseQrCode(String parseStr, ResultListener<ScanBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.qrcode.parse", "4.0");
        apiParams.putPostData("code", parseStr);
        asyncRequest(apiParams, ScanBean.class, listener);
    }

    /**
     * The caller gets no callback from this request. Both lists are serialized to JSON array
     * strings with fastjson, and the internal listener only writes log lines.
     */
    public void resetDevices(List<String> tokens, List<String> devIds) {
        ApiParams apiParams = new ApiParams("tuya.m.device.reset", "2.0");
        apiParams.putPostData("tokens", JSONArray.toJSONString(tokens));
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIds));
        // tokens.size() and devIds.toString() are evaluated here, so both lists must be non-null
        // by this point.
        L.d("ResetDevice", "token count is: " + tokens.size() + " devIds is: " + devIds.toString());
        // The untyped listener receives the raw result. Each callback casts it to JSONObject
        // before forwarding it to its logging helper.
        asyncRequest(apiParams, new ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                onResetFailed(businessResponse, (JSONObject) o, s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                onResetSuccess(businessResponse, (JSONObject) o, s);
            }

            public void onResetFailed(BusinessResponse businessResponse, JSONObject result, String errorMsg) {
                L.d("ResetDevice", "onFailure");
            }

            public void onResetSuccess(BusinessResponse businessResponse, JSONObject result, String errorMsg) {
                L.d("ResetDevice", "onSuccess");
            }
        });
    }

    public void createActiveToken(ResultListener<ActiveTokenBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.token.create", "2.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, ActiveTokenBean.class, listener);
    }

    public void getConfigDevice(String token, ResultListener<ConfigDevResp> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.list.token", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        // setBizDM tags the request with a business domain label, in addition to the token in the
        // body.
        apiParams.setBizDM("device_config_add");
        asyncRequest(apiParams, ConfigDevResp.class, listener);
    }

    /**
     * As in bindCommonDevice, the home id goes through setGid while the product id and token go in
     * the body.
     */
    public void addVirtualDevice(long gid, String productId, String token, ResultListener<DevVirtualAdd> resultListener) {
        ApiParams apiParams = new ApiParams("s.m.dev.virtual.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("token", token);
        apiParams.setGid(gid);
        asyncRequest(apiParams, DevVirtualAdd.class, resultListener);
    }

    public void bindCommonDevice(long gid, String token, String devId, String timeZoneId, ResultListener<CommonDeviceBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.user.bind", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("timeZone", timeZoneId);
        apiParams.setGid(gid);
        asyncRequest(apiParams, CommonDeviceBean.class, listener);
    }
}
