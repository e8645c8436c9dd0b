package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * The countdown before an alarm is sent to the monitoring center.
 */
public class CountDownBean {
}
