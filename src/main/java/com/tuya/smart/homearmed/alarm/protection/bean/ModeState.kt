/*
 * Maps the three security modes to the integer codes 1, 2 and 3, and back.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

enum class ModeState(private var value: Int) {

    /**
     * 在家
     */
    MODE_STAYING(1),

    /**
     * 离家
     */
    MODE_LEAVING(2),

    /**
     * 撤防
     */
    MODE_DISARMED(3);

    fun value(): Int {
        return value
    }


    companion object {

        /**
         * Looks up a mode from its code; any other code returns null, so valueOf(4) gives null.
         */
        fun valueOf(value: Int): ModeState? = when (value) {
            1 -> MODE_STAYING
            2 -> MODE_LEAVING
            3 -> MODE_DISARMED
            else -> null
        }
    }
}
