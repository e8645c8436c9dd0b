/*
 * Enum pairing each constant with an integer code, plus a reverse lookup from code to constant.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

enum class MonitorState(val value: Int) {
    COUNTRY(1),
    STATE(2),
    TIME_ZONE(3),
    RESIDENCE_TYPE(4),
    LANGUAGE(5),
    ;

    companion object {
        /**
         * Reverse lookup: valueOf(3) gives TIME_ZONE, and any code outside 1 to 5, such as 0,
         * gives null.
         */
        fun valueOf(value: Int) = when (value) {
            1 -> COUNTRY
            2 -> STATE
            3 -> TIME_ZONE
            4 -> RESIDENCE_TYPE
            5 -> LANGUAGE
            else -> null
        }
    }
}
