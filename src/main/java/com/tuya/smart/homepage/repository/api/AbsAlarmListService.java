/*
 * Declares the single abstract entry point through which implementations accept an alarm list
 * listener.
 */
package com.tuya.smart.homepage.repository.api;

import unnamed.MicroService;

/**
 * 注册告警列表的监听器
 */
public abstract class AbsAlarmListService extends MicroService {
    public abstract void setListener(AlarmListServiceListener listener);
}
