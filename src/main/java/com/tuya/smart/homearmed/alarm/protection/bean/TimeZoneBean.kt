package com.tuya.smart.homearmed.alarm.protection.bean

/**
 * A time zone choice of the monitoring site form, shown by its description.
 */
class TimeZoneBean {
    /**
     * Starts null. This text is all the form shows for the choice.
     */
    var description: String? = null
}
