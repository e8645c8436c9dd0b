// Stand-in for the vendor home SDK's scene part bean (SceneTask).
package com.tuya.smart.home.sdk.bean.scene;

public class SceneTask {
}
