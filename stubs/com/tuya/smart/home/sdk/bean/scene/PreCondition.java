// Stand-in for the vendor home SDK's scene part bean (PreCondition).
package com.tuya.smart.home.sdk.bean.scene;

public class PreCondition {
}
