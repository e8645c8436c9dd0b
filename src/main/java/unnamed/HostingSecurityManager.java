/*
 * Offers hosting-state, camera and site-information calls through one shared instance backed by a
 * single HostingBusiness. Unlike the per-home managers, it stores no id. Every method takes a
 * hostingId and forwards it first, along with its other arguments and the caller's callback
 * wrapped by CallbackAdapter.
 */
package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.hosting.HostingCameraBean;
import com.tuya.smart.optimus.security.base.api.bean.hosting.HostingStateBean;
import com.tuya.smart.optimus.security.base.api.bean.hosting.LocationInfoBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityHosting;

import java.util.ArrayList;

public class HostingSecurityManager implements ITuyaSecurityHosting {

    /**
     * final and created once along with the singleton, so all callers share this business object.
     */
    private final HostingBusiness hostingService = new HostingBusiness();

    private HostingSecurityManager() {
    }

    /**
     * Holder class: the instance is built when getInstance first touches it, and the JVM's class
     * initialization makes that happen once.
     */
    static class HostingHolder {
        private static final HostingSecurityManager instance = new HostingSecurityManager();
    }

    public static HostingSecurityManager getInstance() {
        return HostingHolder.instance;
    }

    @Override
    public void setHostingState(long hostingId, Boolean status, ITuyaResultCallback<Boolean> result) {
        // status is a boxed Boolean, handed to setHosting as given.
        hostingService.setHosting( hostingId, status, CallbackAdapter.wrap(result));
    }

    @Override
    public void getHostingState(long hostingId, ITuyaResultCallback<HostingStateBean> result) {
        hostingService.getHostingState( hostingId, CallbackAdapter.wrap(result));
    }

    @Override
    public void getHostingCameraList(long hostingId, ITuyaResultCallback<ArrayList<HostingCameraBean>> callback) {
        hostingService.listCameraStatus(hostingId, CallbackAdapter.wrap(callback));
    }

    @Override
    public void setHostingCameraList(long hostingId, String selectedDevIds, ITuyaResultCallback<Boolean> result) {
        // The selected cameras travel as a single String, not a list, although
        // getHostingCameraList returns HostingCameraBean entries.
        hostingService.setHostingCamera( hostingId, selectedDevIds, CallbackAdapter.wrap(result));
    }

    @Override
    public void getLocationInfo(long hostingId, ITuyaResultCallback<LocationInfoBean> result) {
        // Location info maps to the business layer's site calls: getSiteInfo here and saveSiteInfo
        // for saving.
        hostingService.getSiteInfo( hostingId, CallbackAdapter.wrap(result));
    }

    @Override
    public void saveLocationInfo(long hostingId, LocationInfoBean locationInfo, ITuyaResultCallback<Boolean> result) {
        hostingService.saveSiteInfo( hostingId, locationInfo, CallbackAdapter.wrap(result));
    }

}
