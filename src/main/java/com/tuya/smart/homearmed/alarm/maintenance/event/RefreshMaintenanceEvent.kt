package com.tuya.smart.homearmed.alarm.maintenance.event

import unnamed.RefreshBean

/**
 * Told on the event bus when the work-order list should reload.
 */
interface RefreshMaintenanceEvent {
    /**
     * Called with each RefreshBean posted, such as after a work order is sent.
     */
    fun onEventMainThread(bean: RefreshBean)
}
