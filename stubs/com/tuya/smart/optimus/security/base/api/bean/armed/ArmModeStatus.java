// Stand-in for the security SDK's arm mode of a gateway query.
package com.tuya.smart.optimus.security.base.api.bean.armed;

public enum ArmModeStatus {
    STAY, AWAY, DISARMED
}
