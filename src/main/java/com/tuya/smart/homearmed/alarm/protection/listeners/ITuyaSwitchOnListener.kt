/*
 * Callback pair for a switch turned on or off, identified by pos.
 */
package com.tuya.smart.homearmed.alarm.protection.listeners

interface ITuyaSwitchOnListener {
    fun onSwitchOn(pos: Int)
    fun onSwitchOff(pos: Int)
}
