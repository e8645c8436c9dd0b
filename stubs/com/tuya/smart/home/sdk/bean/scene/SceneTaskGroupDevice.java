// Stand-in for the home SDK's devices and groups a scene task can act on (no member of it is read in this tree).
package com.tuya.smart.home.sdk.bean.scene;

public class SceneTaskGroupDevice {
}
