/*
 * Wraps the TuyaHomeSdk factory calls that build device, mesh device and group handles, so
 * subclasses can pick a handle type through these helpers, and leaves group dismissal for each
 * subclass to define. Each helper forwards its argument unchanged and returns the SDK's result,
 * and callers must handle a null return.
 */
package unnamed

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.api.ITuyaGroup
import com.tuya.smart.sdk.bean.SigMeshBean

abstract class DeviceInstanceFactory {
    fun newDeviceInstance(id: String): ITuyaDevice? {
        return TuyaHomeSdk.newDeviceInstance(id)
    }

    fun newSigMeshDeviceInstance(meshId: String): ITuyaBlueMeshDevice? {
        return TuyaHomeSdk.newSigMeshDeviceInstance(meshId)
    }

    fun newBlueMeshDeviceInstance(meshId: String): ITuyaBlueMeshDevice? {
        return TuyaHomeSdk.newBlueMeshDeviceInstance(meshId)
    }

    fun getSigMeshBean(meshId: String): SigMeshBean? {
        return TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(meshId)
    }

    fun newSigMeshGroupInstance(groupId: Long): ITuyaBlueMeshGroup? {
        return TuyaHomeSdk.newSigMeshGroupInstance(groupId)
    }

    fun newBlueMeshGroupInstance(groupId: Long): ITuyaBlueMeshGroup? {
        return TuyaHomeSdk.newBlueMeshGroupInstance(groupId)
    }

    fun newGroupInstance(groupId: Long): ITuyaGroup? {
        return TuyaHomeSdk.newGroupInstance(groupId)
    }

    /**
     * Subclasses report the outcome through callback; DismissGroupModel reports success both when
     * the group was removed and when no group or handle could be found.
     */
    abstract fun dismissGroup(id: String, callback: IResultCallback)
}
