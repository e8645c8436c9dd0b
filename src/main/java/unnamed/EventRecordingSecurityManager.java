/*
 * Handles sensor event recording and camera links for one home by forwarding to a SensorBusiness
 * built in the constructor. getInstance creates a manager and assigns the boxed home id directly,
 * without unboxing, so a null id is kept and passed on. Reads return the sensor map, a sensor's
 * linked cameras or the bound camera ids; writes link cameras or save their sort order. onDestory
 * releases the business object when the caller is done.
 */
package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.event.record.CameraStatusBean;
import com.tuya.smart.optimus.security.base.api.bean.event.record.SensorBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEventRecording;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Event recording manager whose homeId is set by the getInstance call that made it.
 */
public class EventRecordingSecurityManager implements ITuyaSecurityEventRecording {
    /**
     * Not final, but only the constructor assigns it.
     */
    private SensorBusiness recordingService;
    /**
     * Boxed, unlike the primitive field in the other per-home managers, so it can hold null.
     */
    private Long homeId;

    private EventRecordingSecurityManager() {
        recordingService = new SensorBusiness();
    }

    /**
     * Returns an instance bound to the given home id, so calls keep their caller's home.
     */
    public static EventRecordingSecurityManager getInstance(Long homeId) {
        EventRecordingSecurityManager manager = new EventRecordingSecurityManager();
        // A direct field write, so no unboxing happens and getInstance(null) succeeds.
        manager.homeId = homeId;
        return manager;
    }

    @Override
    public void getSensorList(ITuyaResultCallback<Map<String, SensorBean>> iTuyaResultCallback) {
        recordingService.getSensorMap(homeId, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getLinkedCameras(String type, ITuyaResultCallback<SensorBean> iTuyaResultCallback) {
        recordingService.getSensorCameras(homeId, type, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void linkCamera(String type, ArrayList<CameraStatusBean> godModType, ITuyaResultCallback<String> iTuyaResultCallback) {
        // The camera status list is forwarded to linkSensorAction for the given sensor type.
        recordingService.linkSensorAction(homeId, type, godModType, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getStorageBindCameraList(List<String > camIds, ITuyaResultCallback<ArrayList<String>> iTuyaResultCallback) {
        recordingService.getBoundCameraIds(homeId, camIds, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void saveStorageBindCameraListSorting(String camSortIds, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // The one method that calls longValue(), so a null homeId throws NullPointerException here
        // before updateSensorCamera runs.
        recordingService.updateSensorCamera( homeId.longValue(), camSortIds, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void onDestory() {
        // Releases only recordingService; homeId stays set.
        recordingService.onDestroy();
    }
}
