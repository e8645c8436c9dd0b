/*
 * Wraps each dealer-related server call in a method that builds an ApiParams with an API name and
 * version "1.0" and passes it to the inherited asyncRequest, together with the class the reply is
 * parsed into and the caller's listener. The methods share no state and can be called in any
 * order; results come back only through the listener. No method here sets a gid. bindDealerCode
 * and unbindDealerCode are the only calls that send a body field, the dealer code.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.optimus.security.base.api.bean.hosting.DealerCodeStateBean;
import com.tuya.smart.optimus.security.base.api.bean.hosting.TopDealerCodeStatusBean;
import com.tuya.smart.optimus.security.base.api.bean.service.ServiceConfigBean;
import com.tuya.smart.optimus.security.base.api.bean.service.ServiceDealerBean;

/**
 * 经销商相关的接口
 */
public class DealerBusiness extends Business {
    /**
     * 获取经销商信息
     * */
    public void getServiceDealer(Business.ResultListener<ServiceDealerBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.dealer.get", "1.0");
        asyncRequest(apiParams, ServiceDealerBean.class, listener);
    }
    /**
     * 绑定经销商
     * */
    public void bindDealerCode(String code, Business.ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.dealer.bind", "1.0");
        // The code is sent as the post field "code". unbindDealerCode uses the same field name, so
        // both calls take the same code string.
        apiParams.putPostData("code",code);
        asyncRequest(apiParams, Boolean.class, listener);
    }
    /**
     * 解绑经销商
     * */
    public void unbindDealerCode(String code, Business.ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.dealer.unbind", "1.0");
        apiParams.putPostData("code",code);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取经销商Code状态
     * */
    public void getDealerCodeState(Business.ResultListener<DealerCodeStateBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.code.base.check", "1.0");
        asyncRequest(apiParams, DealerCodeStateBean.class, listener);
    }

    /**
     * 跳过经销商绑定
     * */
    public void skipDealerBind(Business.ResultListener<Boolean> listener){
        // Sends no parameters beyond the API name and version, and the reply is read as a Boolean.
        ApiParams apiParams = new ApiParams("tuya.m.security.dealer.bind.skip", "1.0");
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 顶层账户获取Code状态
     * */
    public void getTopDealerCodeStatus(Business.ResultListener<TopDealerCodeStatusBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.top.dealer.check", "1.0");
        asyncRequest(apiParams, TopDealerCodeStatusBean.class, listener);
    }

    /**
     * Requests the service configuration. Like the other getters here, it sends only the API name
     * and version, and the reply is parsed into ServiceConfigBean.
     */
    public void getServiceConfig(Business.ResultListener<ServiceConfigBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.service.config.get", "1.0");
        asyncRequest(apiParams, ServiceConfigBean.class, listener);
    }
}
