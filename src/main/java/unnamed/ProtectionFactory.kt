/*
 * Factory functions that build the protection screens' list adapters from their data lists, plus a
 * typed lookup for registered micro services. Each create function only forwards its arguments to
 * the adapter's constructor and adds no state of its own. Lock and garage lists share
 * LockListAdapter.
 */
package unnamed

import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.homearmed.alarm.protection.bean.BindVideoCameraBean
import com.tuya.smart.homearmed.alarm.protection.bean.MonitorState
import com.tuya.smart.homearmed.alarm.protection.bean.NotifySettingItemBean
import com.tuya.smart.homearmed.alarm.protection.bean.PushConfigExtBean
import com.tuya.smart.homearmed.alarm.protection.bean.UpgradeFamilyBean
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import com.tuya.smart.tysecurity.bean.LockBean

/**
 * Adapters
 */
fun createLockAdapter(locks: List<LockBean>): LockListAdapter {
    return LockListAdapter(locks)
}

fun createMonitorAdapter(type: MonitorState, data: List<Any>): MonitorBottomAdapter {
    return MonitorBottomAdapter(type, data)
}

fun createEmergencyContactAdapter(menuMode: Int, data: List<EmergencyContactBean>): EmergencyContactAdapter2 {
    return EmergencyContactAdapter2(menuMode, data)
}

/**
 * Garages are LockBean items too, so they reuse the lock list adapter.
 */
fun createGarageAdapter(garages: List<LockBean>): LockListAdapter {
    return LockListAdapter(garages)
}

fun createNotifySettingAdapter(data: List<NotifySettingItemBean>): PushConfigAdapter {
    return PushConfigAdapter(data)
}

fun createPushConfigAdapter(data: List<PushConfigExtBean>): PushConfigMultiAdapter {
    return PushConfigMultiAdapter(data)
}

fun createUpgradeFamilyAdapter(data: List<UpgradeFamilyBean>): UpgradeFamilyAdapter {
    return UpgradeFamilyAdapter(data)
}

fun createMultiItemAdapter(data: List<MultiItemEntity>): MultiItemAdapter {
    return MultiItemAdapter(data)
}

fun createEmptyAdapter(): EmptyAdapter {
    return EmptyAdapter()
}

fun createBindVideoCameraAdapter(devices: ArrayList<BindVideoCameraBean>): BindVideoCameraAdapter {
    return BindVideoCameraAdapter(devices)
}

/**
 * Looks up the registered service implementation by its interface class name.
 */
fun <T : MicroService> getService(serviceClass: Class<T>): T {
    // The service is found by the interface's fully qualified name; the !! throws
    // NullPointerException when nothing is registered under it.
    val service: MicroService = MicroContext.getServiceManager().findService(serviceClass.getName())!!
    // Unchecked cast: a service registered under the name but of another type fails with
    // ClassCastException where the caller uses it as T, not here.
    return service as T
}
