package com.tuya.smart.homearmed.alarm.constant

/**
 * The industries of a hosted site, codes 1 to 15; their names come from Holder.toNameResource.
 */
class Industries private constructor() {
    object Holder

    companion object {
        @JvmStatic
        val instance = Holder

        @JvmStatic
        val codes = (1..15).toList()
    }
}
