// Stand-in for the device-config SDK's devices paired with a token (a cloud answer; nothing reads its fields).
package com.tuya.smart.interior.config.bean;

public class ConfigDevResp {
}
