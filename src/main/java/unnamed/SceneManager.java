package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityScene;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Scene manager whose home id is fixed when getInstance makes it.
 */
public class SceneManager implements ITuyaSecurityScene {

    private Long homeId;

    private SecurityModel delegate;

    private SceneManager(Long homeId) {
        this.homeId = homeId;
        delegate = new SecurityModel();
    }

    /**
     * Returns an instance bound to the given home id, so callers for different homes each keep
     * their own id.
     */
    public static SceneManager getInstance(Long homeId) {
        return new SceneManager(homeId);
    }

    @Override
    public void getSceneList(ITuyaResultCallback<List<SceneBean>> callback) {
        delegate.getSceneList(homeId, callback);
    }

    @Override
    public void sceneCreate(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        delegate.createScene(homeId, sceneBean, callback);
    }

    @Override
    public void modifyScene(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        delegate.updateScene(homeId, sceneBean, callback);
    }

    @Override
    public void deleteScene(String sceneId, ITuyaResultCallback<Boolean> callback) {
        delegate.removeScene(homeId, sceneId, callback);
    }

    @Override
    public void getConditionDevList(ITuyaResultCallback<List<DeviceBean>> callback) {
        delegate.getConditionDevList(homeId, callback);
    }

    @Override
    public void getTaskDevAndGoupList(ITuyaResultCallback<SceneTaskGroupDevice> callback) {
        delegate.getTaskDevAndGroupList(homeId, callback);
    }

    /**
     * Intentionally empty; the instance and its captured home id remain after this call.
     */
    @Override
    public void onDestory() {

    }
}
