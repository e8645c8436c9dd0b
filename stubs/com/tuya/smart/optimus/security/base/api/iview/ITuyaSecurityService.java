// Stand-in for the security SDK's dealer-service API of one home.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.hosting.DealerCodeStateBean;
import com.tuya.smart.optimus.security.base.api.bean.service.ServiceConfigBean;
import com.tuya.smart.optimus.security.base.api.bean.service.ServiceDealerBean;

public interface ITuyaSecurityService {
    void getServiceInfoWithHandler(ITuyaResultCallback<ServiceDealerBean> callback);

    void bindServiceWithCode(String dealerCode, ITuyaResultCallback<Boolean> result);

    void unbindDealerCode(String homeId, ITuyaResultCallback<Boolean> callback);

    void checkDealerCode(ITuyaResultCallback<DealerCodeStateBean> callback);

    void skipBindDealerCode(ITuyaResultCallback<Boolean> callback);

    void checkIsTopDealerCode(ITuyaResultCallback<Boolean> callback);

    void getServiceConfigWithHandler(ITuyaResultCallback<ServiceConfigBean> callback);

    String getServiceInfoChannelId();

    String getServiceInfoDealerId();

    String getServiceConfigHelpCenterUrl();

    String getServiceConfigServiceUrl();

    void onDestroy();
}
