// Stand-in for the device-config SDK's bound device (a cloud answer; nothing reads its fields).
package com.tuya.smart.deviceconfig.base.bean;

public class CommonDeviceBean {
}
