/*
 * Dismisses a group by picking the right SDK handle for its kind. On success, it tells the device
 * service the group was removed before telling the caller. dismissGroup stores the caller's
 * callback and id in fields that dismissCallback reads later, so each call replaces the values
 * from the call before.
 */
package unnamed

import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback

class DismissGroupModel : DeviceInstanceFactory {
    private lateinit var currentGroupId: String
    private lateinit var callback: IResultCallback
    val deviceService: AbsDeviceService?

    constructor() {
        deviceService = MicroServiceManager.getInstance().findService(AbsDeviceService::class.java.name) as AbsDeviceService?
    }

    override fun dismissGroup(id: String, callback: IResultCallback) {
        this.callback = callback
        currentGroupId = id
        // id must parse as a Long or toLong throws; an unknown group is reported as success
        // without calling the SDK.
        val groupBean = TuyaHomeSdk.getDataInstance()
            .getGroupBean(id.toLong()) ?: return dismissCallback.onSuccess()
        // Type 1 groups get a mesh group handle: a sig mesh one when a SigMeshBean exists for the
        // group's meshId, and a blue mesh one otherwise.
        if (groupBean.type == 1) {
            val itd = if (getSigMeshBean(groupBean.meshId) != null)
                newSigMeshGroupInstance(groupBean.id)
            else
                newBlueMeshGroupInstance(groupBean.id)
            if (itd == null) {
                dismissCallback.onSuccess()
            } else {
                itd!!.dismissGroup(dismissCallback)
            }
        } else {
            val itg = newGroupInstance(groupBean.id)
            if (itg == null) {
                dismissCallback.onSuccess()
            } else {
                itg!!.dismissGroup(dismissCallback)
            }
        }
    }

    private val dismissCallback = object : IResultCallback {
        override fun onSuccess() {
            try {
                deviceService!!.notifyGroupRemoved(currentGroupId.toLong())
            } catch (e: java.lang.Exception) {
                // Failures here are ignored; the caller is still told of success.
            }
            callback.onSuccess()
        }

        override fun onError(errorCode: String?, errorMsg: String?) {
            callback.onError(errorCode, errorMsg)
        }
    }
}
