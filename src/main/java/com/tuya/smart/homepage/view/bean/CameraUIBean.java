/*
 * Mutable holder for the alarm messages and related status shown by a home camera item. It stores
 * whatever it is given, with no checks or copies.
 */
package com.tuya.smart.homepage.view.bean;

import com.tuya.security.base.adapter.entity.MultiItemEntity;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.CountDownBean;

import java.util.List;

/**
 *摄像头UI的vo类
 */
public class CameraUIBean implements IHomeUIItem {

    private List<AlarmMessageBean> mAlarmMessageBeans;
    /**
     * Holds MultiItemEntity items, kept alongside the raw AlarmMessageBean list.
     */
    private List<MultiItemEntity> mDealAlarmMessages;
    /**
     * Boxed but starts at -1, so an unset id reads as -1, and it is null only if a caller sets
     * null.
     */
    private Long gid = -1L;
    private boolean isSubscribe;
    /**
     * Null until a caller sets it.
     */
    private CountDownBean countDownBean;
    /**
     * A plain int with no range set here; it defaults to 0.
     */
    private int state;


    public List<AlarmMessageBean> getAlarmMessageBeans() {
        return mAlarmMessageBeans;
    }

    public void setAlarmMessageBeans(List<AlarmMessageBean> alarmMessageBeans) {
        this.mAlarmMessageBeans = alarmMessageBeans;
    }

    public List<MultiItemEntity> getmDealAlarmMessages() {
        return mDealAlarmMessages;
    }

    public void setmDealAlarmMessages(List<MultiItemEntity> mDealAlarmMessages) {
        this.mDealAlarmMessages = mDealAlarmMessages;
    }

    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public CountDownBean getCountDownBean() {
        return countDownBean;
    }

    public void setCountDownBean(CountDownBean countDownBean) {
        this.countDownBean = countDownBean;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
