// Stand-in for the security SDK's maintenance API, implemented by the project's MaintenanceManager.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.CityResultBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceDetailBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.WorkOrderRequestBody;

import java.util.ArrayList;

public interface ITuyaSecurityMaintenance {
    void getCity(String countryCode, String cityName, Boolean needChildren, ITuyaResultCallback<CityResultBean> callback);

    void getMaintenanceList(long homeId, int pageNo, int pageSize, ITuyaResultCallback<ArrayList<MaintenanceBean>> callback);

    void createMaintenance(long homeId, WorkOrderRequestBody body, ITuyaResultCallback<Boolean> callback);

    void getMaintenanceDetail(String workId, ITuyaResultCallback<MaintenanceDetailBean> callback);

    void getServiceMessageList(long homeId, int pageNo, int pageSize, ITuyaResultCallback<ArrayList<ServiceMessageBean>> callback);

    void checkUnReadServiceMessages(long homeId, long interval, ITuyaResultCallback<Boolean> callback);
}
