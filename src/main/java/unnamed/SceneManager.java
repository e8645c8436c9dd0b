package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityScene;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Singleton that captures the home id only once, at creation.
 */
public class SceneManager implements ITuyaSecurityScene {

    private Long homeId;

    private SecurityModel delegate;

    private static volatile SceneManager instance;

    private SceneManager(Long homeId) {
        this.homeId = homeId;
        delegate = new SecurityModel();
    }

    /**
     * Locks on every call, so the nested check is redundant. The homeId argument is ignored after
     * the first call, so later calls for another home still act on the first home.
     */
    public static SceneManager getInstance(Long homeId) {
        synchronized (SceneManager.class) {
            if (instance == null) {
                synchronized (SceneManager.class) {
                    if (instance == null) {
                        instance = new SceneManager(homeId);
                    }
                }
            }
            return instance;
        }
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
        delegate.renameScene(homeId, sceneId, callback);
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
     * Intentionally empty; the singleton and its captured home id remain after this call.
     */
    @Override
    public void onDestory() {

    }
}
