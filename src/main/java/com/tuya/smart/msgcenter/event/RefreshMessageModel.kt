package com.tuya.smart.msgcenter.event

import com.tuya.smart.msgcenter.bean.RefreshEvent

/**
 * A screen that takes message-center events from the event bus on the main thread.
 */
interface RefreshMessageModel {
    /**
     * Runs on the main thread, so it may touch views directly.
     */
    fun onEventMainThread(event: RefreshEvent)
}
