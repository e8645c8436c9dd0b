// Stand-in for the vendor home SDK's sort entry for one device or group.
package com.tuya.smart.home.sdk.bean;

public class DeviceAndGroupInHomeBean {
}
