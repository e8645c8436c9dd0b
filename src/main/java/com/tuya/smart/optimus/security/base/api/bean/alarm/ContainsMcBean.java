package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * Whether the home's service contains monitoring-center service.
 */
public class ContainsMcBean {
}
