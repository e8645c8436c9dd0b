// Stand-in for the home SDK's scene right of a member: the scene and whether the member may run it.
package com.tuya.smart.home.sdk.bean.scene;

public class SceneAuthBean {
    private String sceneId;
    private boolean auth;

    public String getSceneId() { return sceneId; }
    public void setSceneId(String sceneId) { this.sceneId = sceneId; }
    public boolean isAuth() { return auth; }
    public void setAuth(boolean auth) { this.auth = auth; }
}
