/*
 * Removes a list of home items one at a time. Each removal's callback, whether success or error,
 * starts the next removal, so only one request is out at once. Failures are gathered and reported
 * through DeviceRemoveResult after the last item.
 */
package com.tuya.smart.homepage.device.management.manager

import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.api.IResultCallback
import unnamed.DeviceRemover
import unnamed.DismissGroupModel
import unnamed.IdConverter

/**
 * Removes devices and dismisses groups one after another, in the list's order, then reports
 * success when all went, or the items that failed.
 */
class MultiDeviceAndGroupRemoveManager {
    interface DeviceRemoveResult {
        fun onSuccess(success: Int, failed: Int)
        fun onFail(deviceFailedRemove: ArrayList<HomeItemUIBean>)
    }

    fun removeDevices(items: List<HomeItemUIBean>, result: DeviceRemoveResult) {
        // The items are copied, so changes to the caller's list can't shift the indexes mid-run.
        removeNext(ArrayList(items), 0, ArrayList(), result)
    }

    private fun removeNext(items: List<HomeItemUIBean>, index: Int, failed: ArrayList<HomeItemUIBean>, result: DeviceRemoveResult) {
        if (index >= items.size) {
            // With 3 items and one failure, onFail gets that one item and onSuccess is never
            // called. An empty list reports onSuccess(0, 0) at once.
            if (failed.isEmpty()) result.onSuccess(items.size, 0) else result.onFail(failed)
            return
        }
        val item = items[index]
        val callback = object : IResultCallback {
            override fun onSuccess() = removeNext(items, index + 1, failed, result)

            override fun onError(code: String?, error: String?) {
                failed.add(item)
                removeNext(items, index + 1, failed, result)
            }
        }
        if (item.isGroup) {
            DismissGroupModel().dismissGroup(IdConverter.toGroupId(item.id).toString(), callback)
        } else {
            DeviceRemover().dismissGroup(IdConverter.toDeviceId(item.id), callback)
        }
    }
}
