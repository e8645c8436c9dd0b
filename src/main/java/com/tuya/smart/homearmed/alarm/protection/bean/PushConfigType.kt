/*
 * Three ways a push configuration setting may be set.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

/**
 * 用于表示该配置如何进行设置的
 */
enum class PushConfigType {
    SOUND, VIBRATION, NORMAL
}
