package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * An action offered while an alarm is open.
 */
public class AlarmActionBean {
}
