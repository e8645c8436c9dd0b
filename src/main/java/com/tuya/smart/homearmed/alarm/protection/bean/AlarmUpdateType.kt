/*
 * Maps integer update codes to alarm update kinds, with OTHER as the fallback.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

enum class AlarmUpdateType(val value: Int) {

    CANCEL_ALARM(0),
    CANCEL_ALARM_AND_DISARM(1),
    ALARM_SWITCH_OPEN(10),
    ALARM_SWITCH_CLOSE(11),
    OTHER(-1);

    companion object {

        /**
         * Any code outside 0, 1, 10 and 11, for example 5, yields OTHER rather than throwing.
         */
        fun valueOfType(value: Int): AlarmUpdateType {
            return when (value) {
                0 -> CANCEL_ALARM
                1 -> CANCEL_ALARM_AND_DISARM
                10 -> ALARM_SWITCH_OPEN
                11 -> ALARM_SWITCH_CLOSE
                else -> OTHER
            }
        }
    }
}
