// Stand-in for the security SDK's upload-token bean.
package com.tuya.smart.optimus.security.base.api.bean.common;

public class ImageTokenBean {
}
