package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * The kinds of SOS alarm a user can start; each carries the type number sent to the cloud.
 */
public enum SosAlarmType {
    /**
     * These numbers are what the cloud receives, so changing one changes the alarm that is raised.
     */
    SOS_PANIC(1),
    SOS_EMERGENCY(2),
    SOS_FIRE(3);

    private final int type;

    SosAlarmType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
