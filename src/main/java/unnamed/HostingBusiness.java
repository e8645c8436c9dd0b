/*
 * Issues the hosting and site calls for a home identified by gid. Each method sets the gid, adds
 * post fields and starts an inherited async request, and results reach the caller only through the
 * listener. getSiteInfo differs from the rest: it parses the reply into a wrapper bean and relays
 * it through an anonymous listener that unwraps the site info before calling the caller's
 * listener. Both site calls send mcType 10.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.optimus.security.base.api.bean.hosting.HostingCameraBean;
import com.tuya.smart.optimus.security.base.api.bean.hosting.HostingStateBean;
import com.tuya.smart.optimus.security.base.api.bean.hosting.LocationInfoBean;
import com.tuya.smart.optimus.security.base.api.bean.hosting.LocationInfoResultBean;

import java.util.ArrayList;

/**
 * 托管相关的接口
 * */
public class HostingBusiness extends Business {

    /**
     * 获取安防点信息
     */
    public void getSiteInfo(long gid,final ResultListener<LocationInfoBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.siteinfo.get","1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mcType", 10);
        // The reply is parsed as LocationInfoResultBean rather than LocationInfoBean. The adapter
        // listener below turns that wrapper into the type the caller's listener expects.
        asyncRequest(apiParams, LocationInfoResultBean.class, new ResultListener<LocationInfoResultBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, LocationInfoResultBean bizResult, String apiName) {
                notifyFailure(bizResponse, bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, LocationInfoResultBean bizResult, String apiName) {
                notifySuccess(bizResponse, bizResult, apiName);
            }

            private void notifyFailure(BusinessResponse bizResponse, LocationInfoResultBean bizResult, String apiName) {
                // The captured listener may be null, and in that case the failure is dropped. The
                // caller receives null instead of the parsed wrapper, because its listener is
                // typed for LocationInfoBean.
                ResultListener l = listener;
                if (l != null) {
                    l.onFailure(bizResponse, null, apiName);
                }
            }

            private void notifySuccess(BusinessResponse bizResponse, LocationInfoResultBean bizResult, String apiName) {
                ResultListener l = listener;
                if (l != null) {
                    // On success the caller gets only the site info pulled out of the wrapper by
                    // getSiteInfo.
                    l.onSuccess(bizResponse, bizResult.getSiteInfo(), apiName);
                }
            }
        });
    }

    /**
     * 保存安防点
     * */
    public void saveSiteInfo(long gid, LocationInfoBean locationInfoBean, Business.ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.siteinfo.save","1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mcType", 10);
        // The bean object itself is posted as siteInfo. By contrast,
        // GeofenceBusiness.saveFenceData serializes its bean to a string first.
        apiParams.putPostData("siteInfo",locationInfoBean);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 设置虚拟托管状态
     * */
    public void setHosting(long gid,Boolean state, Business.ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.hosting.set","1.0");
        apiParams.setGid(gid);
        // The Boolean is sent as 1 or 0. state must not be null, because the conditional unboxes
        // it.
        apiParams.putPostData("state", state ? 1:0);
        asyncRequest(apiParams, Boolean.class, listener);
    }
    /**
     * 获取托管状态信息
     * */
    public void getHostingState(long gid, Business.ResultListener<HostingStateBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.hosting.get","1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, HostingStateBean.class, listener);
    }

    /**
     * 获取支持托管的摄像头列表
     * */
    public void listCameraStatus(long gid, Business.ResultListener<ArrayList<HostingCameraBean>> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.hosting.camera.status","1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, HostingCameraBean.class, listener);
    }

    /**
     * 设置摄像头
     * */
    public void setHostingCamera(long gid, String deviceId, Business.ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.hosting.camera.set","1.0");
        apiParams.setGid(gid);
        // The device id is sent under the field name "device".
        apiParams.putPostData("device", deviceId);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
