/*
 * Process-wide singleton that implements the security maintenance interface by forwarding each
 * call to one shared MaintenanceBusiness. Each caller's ITuyaResultCallback is wrapped in
 * CallbackAdapter, so network results and errors reach it. No state besides that repository is
 * kept, so the calls do not depend on each other's order.
 */
package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.CityResultBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceDetailBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.maintenance.WorkOrderRequestBody;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityMaintenance;

import java.util.ArrayList;

public class MaintenanceManager implements ITuyaSecurityMaintenance {

    public static volatile MaintenanceManager instance;

    private MaintenanceBusiness repository;

    /**
     * The whole check-and-create runs under the class lock, so concurrent first calls still get
     * one instance and every later call returns it.
     */
    public static MaintenanceManager getInstance() {
        synchronized (MaintenanceManager.class) {
            if (instance == null) {
                synchronized (MaintenanceManager.class) {
                    if (instance == null) {
                        instance = new MaintenanceManager();
                    }
                }
            }
            return instance;
        }
    }

    private MaintenanceManager() {
        // Created once with the manager, so every caller shares the same MaintenanceBusiness.
        repository = new MaintenanceBusiness();
    }

    @Override
    public void getCity(String countryCode, String cityName, Boolean needChildren, ITuyaResultCallback<CityResultBean> callback) {
        // needChildren is a boxed Boolean and is passed on as is, null included.
        repository.getCity(countryCode, cityName, needChildren, CallbackAdapter.wrap(callback));
    }

    @Override
    public void getMaintenanceList(long homeid, int pageNo, int pageSize, ITuyaResultCallback<ArrayList<MaintenanceBean>> callback) {
        // Paging values pass through unchanged, with no range check here.
        repository.listMaintenance(homeid, pageNo, pageSize, CallbackAdapter.wrap(callback));
    }

    @Override
    public void createMaintenance(long homeId, WorkOrderRequestBody workOrderRequestBody, ITuyaResultCallback<Boolean> callback) {
        repository.createMaintenance(homeId, workOrderRequestBody, CallbackAdapter.wrap(callback));
    }

    @Override
    public void getMaintenanceDetail(String workId, ITuyaResultCallback<MaintenanceDetailBean> callback) {
        repository.getMaintenanceDetail(workId, CallbackAdapter.wrap(callback));
    }

    @Override
    public void getServiceMessageList(long homeId, int pageNo, int pageSize, ITuyaResultCallback<ArrayList<ServiceMessageBean>> callback) {
        repository.listServiceMessages(homeId, pageNo, pageSize, CallbackAdapter.wrap(callback));
    }

    @Override
    public void checkUnReadServiceMessages(long homeId, long interval, ITuyaResultCallback<Boolean> callback) {
        // The unread check is answered by checkNewMessageExists, which gets interval unchanged.
        repository.checkNewMessageExists(homeId, interval, CallbackAdapter.wrap(callback));
    }
}
