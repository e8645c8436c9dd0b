/*
 * Holds alarm-panel state as observable values that several screens share, and mirrors SDK
 * network-status events into networkAvailable. The view model registers with the Tuya SDK event
 * bus when built and unregisters in onDestroy, so onDestroy must run to stop event delivery. Most
 * state is written through a setter that calls update and read back through a getter typed as
 * read-only LiveData, though several fields are public and can be written directly.
 */
package com.tuya.smart.homearmed.ui.viewmodel

import androidx.lifecycle.LiveData
import com.tuya.smart.android.base.event.NetWorkStatusEvent
import com.tuya.smart.android.base.event.NetWorkStatusEventModel
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.sdk.TuyaSdk
import unnamed.LiveValue
import unnamed.TipBean

class SharedViewModel : BaseViewModel(), NetWorkStatusEvent {

    /**
     * Kotlin runs this block before the property initialisers declared below it, because
     * initialisers run in declaration order; the registration is paired with the unregister in
     * onDestroy.
     */
    init {
        TuyaSdk.getEventBus().register(this)
    }

    val countdown = LiveValue<Int>()
    val alarmEnabled = LiveValue<Boolean>()
    private val armed = LiveValue<Boolean>()
    val sirenOn = LiveValue<Boolean>()
    val networkAvailable = LiveValue<Boolean>()
    val alarmActive = LiveValue<Boolean>()

    val delaySeconds = LiveValue<Int>()
    val mode = LiveValue<String>()
    private val alarmEvent = LiveValue<TipBean>()
    /**
     * Callers outside can only observe tips; writes go through setAlarmEvent.
     */
    val alarmEventLiveData : LiveData<TipBean> get() = alarmEvent

    private val loading = LiveValue<Boolean>()
    /** true asks the panels to reload; false marks an offline pull. */
    val refreshLiveData = LiveValue<Boolean>()
    val hasDataLiveData = LiveValue<Boolean>()
    /** Whether the favourites panel shows (the abnormal-device list is folded). */
    val stateLiveData = LiveValue<Boolean>()
    /**
     * Starts at false rather than unset, so an observer receives a value as soon as it subscribes.
     */
    private val hasLocal = LiveValue<Boolean>().apply { value = false }
    private val abnormalCount = LiveValue<Int>()
    /** 0 no gateway, 1 gateways that may arm, 2 armed by a cloud gateway only. */
    private val deviceStatus = LiveValue<Int>()

    /**
     * Assigns value directly rather than through update; true also marks the alarm active, while
     * false leaves alarmActive untouched.
     */
    fun refresh(networkAvailable: Boolean) {
        refreshLiveData.value = networkAvailable
        if (networkAvailable) alarmActive.value = true
    }

    fun setLoading(isLoading: Boolean) {
        loading.update(isLoading)
    }

    fun getLoading(): LiveData<Boolean> = loading

    fun getRefreshing(): LiveData<Boolean> = refreshLiveData

    fun setListExpanded(expanded: Boolean) {
        stateLiveData.update(expanded)
    }

    fun setAbnormalCount(count: Int) {
        abnormalCount.update(count)
    }

    fun getDeviceCount(): LiveData<Int> = abnormalCount

    /**
     * Unlike the other getters this hands out the writable LiveValue, so callers can set the
     * status themselves.
     */
    fun getDeviceStatus(): LiveValue<Int> = deviceStatus

    fun getHasLocalLiveData(): LiveData<Boolean> = hasLocal

    /**
     * The online flag is stored as the armed state read by getArmingLiveData.
     */
    fun setArmingState(online: Boolean) {
        armed.update(online)
    }

    fun getArmingLiveData(): LiveData<Boolean> = armed

    fun getAlarmLiveData(): LiveData<Boolean> = alarmActive

    /**
     * Disarm permission is read from alarmEnabled, which setAlarmEnabled writes.
     */
    fun getCanDisarm(): LiveData<Boolean> = alarmEnabled

    fun getModeTitle(): LiveData<String> = mode

    fun setMode(m: String) {
        mode.update(m)
    }

    fun setAlarmActive(active: Boolean) {
        alarmActive.update(active)
    }

    fun setSirenOn(on: Boolean) {
        sirenOn.update(on)
    }

    fun setAlarmEnabled(enabled: Boolean) {
        alarmEnabled.update(enabled)
    }

    fun setDelaySeconds(seconds: Int) {
        delaySeconds.update(seconds)
    }

    /**
     * A null tip is passed on as is.
     */
    fun setAlarmEvent(tipBean: TipBean?) {
        alarmEvent.update(tipBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * Null events are ignored; otherwise the reported availability is pushed to networkAvailable.
     */
    override fun onEvent(netWorkStatusEventModel: NetWorkStatusEventModel?) {
        netWorkStatusEventModel?.let {
            networkAvailable.update(it.isAvailable())
        }
    }
}
