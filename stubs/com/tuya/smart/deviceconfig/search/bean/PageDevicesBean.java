// Stand-in for the device-config SDK's page of searched products (a cloud answer; nothing reads its fields).
package com.tuya.smart.deviceconfig.search.bean;

public class PageDevicesBean {
}
