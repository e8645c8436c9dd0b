// Stand-in for the security SDK's scene API of one home, implemented by the project's SceneManager.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITuyaSecurityScene {
    void getSceneList(ITuyaResultCallback<List<SceneBean>> callback);

    void sceneCreate(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void modifyScene(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void deleteScene(String sceneId, ITuyaResultCallback<Boolean> callback);

    void getConditionDevList(ITuyaResultCallback<List<DeviceBean>> callback);

    void getTaskDevAndGoupList(ITuyaResultCallback<SceneTaskGroupDevice> callback);

    void onDestory();
}
