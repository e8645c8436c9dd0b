/*
 * Two disarm variants: a plain disarm and a disarm with upgrade.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

enum class DisArmedType {

    /**
     * 撤防
     */
    DISARMED,

    /**
     * 撤防升级
     */
    DISARMED_UPGRADE

}
