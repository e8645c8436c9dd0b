package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.event.record.CameraStatusBean;
import com.tuya.smart.optimus.security.base.api.bean.event.record.SensorBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEventRecording;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lazy singleton whose homeId is replaced on every getInstance, so calls use the latest caller's
 * home.
 */
public class EventRecordingSecurityManager implements ITuyaSecurityEventRecording {
    private static volatile EventRecordingSecurityManager instance;
    private SensorBusiness recordingService;
    /**
     * A boxed Long; if it is null, saveStorageBindCameraListSorting throws when it calls
     * longValue. The other methods pass it on as given.
     */
    private Long homeId;

    private EventRecordingSecurityManager() {
        recordingService = new SensorBusiness();
    }

    /**
     * The home id is set inside the lock so that creating the instance and assigning the id happen
     * together.
     */
    public static EventRecordingSecurityManager getInstance(Long homeId) {
        synchronized (EventRecordingSecurityManager.class) {
            if (instance == null) {
                synchronized (EventRecordingSecurityManager.class) {
                    if (instance == null) {
                        instance = new EventRecordingSecurityManager();
                    }
                }
            }

            instance.homeId = homeId;

            return instance;
        }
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
        recordingService.linkSensorAction(homeId, type, godModType, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getStorageBindCameraList(List<String > camIds, ITuyaResultCallback<ArrayList<String>> iTuyaResultCallback) {
        recordingService.getBoundCameraIds(homeId, camIds, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void saveStorageBindCameraListSorting(String camSortIds, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        recordingService.updateSensorCamera( homeId.longValue(), camSortIds, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    /**
     * Destroys the service that this singleton shares with everyone who uses it.
     */
    @Override
    public void onDestory() {
        recordingService.onDestroy();
    }
}
