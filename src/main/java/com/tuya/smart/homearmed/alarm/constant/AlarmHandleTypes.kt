package com.tuya.smart.homearmed.alarm.constant

/**
 * The handle types of a service message ("fire", "lapse", "burglar", "robbery"); their names and
 * icons come from Holder.toNameResource and Holder.toIconResource.
 */
class AlarmHandleTypes private constructor() {
    object Holder

    companion object {
        /**
         * Java callers reach the Holder through the static getInstance().
         */
        @JvmStatic
        val instance = Holder
    }
}
