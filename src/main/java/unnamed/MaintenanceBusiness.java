/*
 * Issues work-order, city and service-message calls. Each method builds an ApiParams with version
 * "1.0", adds post fields and starts an inherited async request whose result reaches the listener.
 * Calls tied to a home set the gid; getMaintenanceDetail and getCity do not. The class keeps no
 * state between calls.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.CityResultBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceDetailBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.WorkOrderRequestBody;

import java.util.ArrayList;

/***
 * 工单列表默认每页传20条
 * */
public class MaintenanceBusiness extends Business {
    /**
     * 获取工单列表
     * */
    public void listMaintenance(long gid, int type, int statasIndex, Business.ResultListener<ArrayList<MaintenanceBean>> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.service.maintenance.list", "1.0");
        // The type argument is sent as "index" and statasIndex as "workOrderState". The limit is
        // fixed at 20 per request, so callers cannot ask for a different page size.
        apiParams.putPostData("index", type);
        apiParams.setGid(gid);
        apiParams.putPostData("limit", 20);
        apiParams.putPostData("workOrderState", statasIndex);
        asyncArrayList(apiParams, MaintenanceBean.class, listener);

    }
    /**
     * 新增工单
     * */
    public void createMaintenance(long gid, WorkOrderRequestBody workOrderRequestBody, Business.ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.service.maintenance.create", "1.0");
        apiParams.setGid(gid);
        // The whole request body bean is posted as one field, workOrderParam.
        apiParams.putPostData("workOrderParam", workOrderRequestBody);
        asyncRequest(apiParams, Boolean.class, listener);
    }
    /**
     * 获取工单详情
     * */
    public void getMaintenanceDetail(String workOrderId, Business.ResultListener<MaintenanceDetailBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.service.maintenance.detail", "1.0");
        apiParams.putPostData("workOrderId", workOrderId);
        asyncRequest(apiParams, MaintenanceDetailBean.class, listener);
    }

    /**
     * 获取城市信息
     * */
    public void getCity(String code, String nativeCode, Boolean sub, Business.ResultListener<CityResultBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.city.get", "1.0");
        // code, nativeCode and sub are all sent as given, with no null checks.
        apiParams.putPostData("code", code);
        apiParams.putPostData("nativeCode", nativeCode);
        apiParams.putPostData("sub", sub);
        asyncRequest(apiParams, CityResultBean.class, listener);
    }

    /**
     * 查询消息列表
     * */
    public void listServiceMessages(long gid,int type, int statasIndex, Business.ResultListener<ArrayList<ServiceMessageBean>> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.service.message.list", "1.0");
        // Here the limit comes from the caller: type is sent as "index" and statasIndex as
        // "limit". listMaintenance, by contrast, fixes the limit at 20.
        apiParams.putPostData("index", type);
        apiParams.putPostData("limit", statasIndex);
        apiParams.setGid(gid);
        asyncArrayList(apiParams, ServiceMessageBean.class, listener);
    }

    /**
     * 检查是否有新消息
     * */
    public void checkNewMessageExists(long gid,long lastNewTime, Business.ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.service.message.check.new.exist", "1.0");
        // lastNewTime is sent as a long, and the reply is read through asyncRequestBoolean rather
        // than with a result class.
        apiParams.putPostData("lastNewTime", lastNewTime);
        apiParams.setGid(gid);
        asyncRequestBoolean(apiParams,listener);
    }
}
