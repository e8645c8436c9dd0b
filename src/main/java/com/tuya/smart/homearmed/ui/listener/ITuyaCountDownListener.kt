package com.tuya.smart.homearmed.ui.listener

/**
 * Told when a countdown ring has run to its end.
 */
interface ITuyaCountDownListener {
    /**
     * Called when the ring has run to its end. No value is passed.
     */
    fun onFinish()
}
