// Stand-in for the device-config SDK's parsed QR code (a cloud answer; nothing reads its fields).
package com.tuya.smart.deviceconfig.base.bean;

public class ScanBean {
}
