/*
 * Process-wide singleton for the dealer service binding. Dealer and service-config requests go
 * through one DealerBusiness with their callbacks wrapped in CallbackAdapter. The top-dealer check
 * turns its result bean into a Boolean, and four getters read values straight from
 * PreferencesUtil. getInstance rewrites the shared instance's home id on each call, and onDestroy
 * passes through to the delegate.
 */
package unnamed;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.hosting.TopDealerCodeStatusBean;
import com.tuya.smart.optimus.security.base.api.bean.hosting.DealerCodeStateBean;
import com.tuya.smart.optimus.security.base.api.bean.service.ServiceConfigBean;
import com.tuya.smart.optimus.security.base.api.bean.service.ServiceDealerBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityService;

public class ServiceManager2 implements ITuyaSecurityService {

    private Long homeId;

    private DealerBusiness delegate;

    static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded on the first getInstance call, so every
         * caller then shares this one object and its DealerBusiness.
         */
        private static ServiceManager2 instance = new ServiceManager2();
    }

    public static ServiceManager2 getInstance(Long homeId) {
        // Overwrites homeId on the shared instance, so after calls for two homes it holds the id
        // from the latest call for every holder of the reference.
        InstanceHolder.instance.setHomeId(homeId);
        return InstanceHolder.instance;
    }

    private ServiceManager2() {
        delegate = new DealerBusiness();
    }

    @Override
    public void getServiceInfoWithHandler(ITuyaResultCallback<ServiceDealerBean> callback) {
        delegate.getServiceDealer(CallbackAdapter.wrap(callback));
    }

    @Override
    public void bindServiceWithCode(String dealerCode, ITuyaResultCallback<Boolean> result) {
        delegate.bindDealerCode(dealerCode, CallbackAdapter.wrap(result));
    }

    @Override
    public void unbindDealerCode(String homeId, ITuyaResultCallback<Boolean> callback) {
        // The homeId here is the String argument, which hides the field, so the stored Long is not
        // what gets sent.
        delegate.unbindDealerCode(homeId, CallbackAdapter.wrap(callback));
    }

    @Override
    public void checkDealerCode(ITuyaResultCallback<DealerCodeStateBean> callback) {
        delegate.getDealerCodeState(CallbackAdapter.wrap(callback));
    }

    @Override
    public void skipBindDealerCode(ITuyaResultCallback<Boolean> callback) {
        delegate.skipDealerBind(CallbackAdapter.wrap(callback));
    }

    @Override
    public void checkIsTopDealerCode(ITuyaResultCallback<Boolean> callback) {
        // callback is called directly without a null check, so unlike the CallbackAdapter paths it
        // must be non-null.
        delegate.getTopDealerCodeStatus(new Business.ResultListener<TopDealerCodeStatusBean>() {
            @Override
            public void onSuccess(BusinessResponse response, TopDealerCodeStatusBean result, String apiName) {
                // A null result counts as not top, so the callback gets false rather than null.
                callback.onSuccess(result != null && result.isTop());
            }

            @Override
            public void onFailure(BusinessResponse response, TopDealerCodeStatusBean result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        });
    }

    @Override
    public void getServiceConfigWithHandler(ITuyaResultCallback<ServiceConfigBean> callback) {
        delegate.getServiceConfig(CallbackAdapter.wrap(callback));
    }

    @Override
    public String getServiceInfoChannelId() {
        // Only reads the value under this preference key, and no method here fetches or stores it.
        return PreferencesUtil.getString("tysecurity_channelid");
    }

    @Override
    public String getServiceInfoDealerId() {
        return PreferencesUtil.getString("tysecurity_dealerid");
    }

    @Override
    public String getServiceConfigHelpCenterUrl() {
        return PreferencesUtil.getString("systemConfigHelpUrls");
    }

    @Override
    public String getServiceConfigServiceUrl() {
        return PreferencesUtil.getString("systemConfigServiceUrlsV2");
    }

    @Override
    public void onDestroy() {
        // Passes teardown to DealerBusiness, while the singleton and its stored home id stay in
        // place for later getInstance calls.
        delegate.onDestroy();
    }

    private void setHomeId(Long homeId) {
        this.homeId = homeId;
    }
}
