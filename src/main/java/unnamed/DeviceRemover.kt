/*
 * Removes a device or group id through the SDK, choosing between plain device removal and mesh
 * sub-device removal. An id with no known bean, or one for which no instance is created, reports
 * success without removing anything.
 */
package unnamed

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback

class DeviceRemover : DeviceInstanceFactory() {
    override fun dismissGroup(id: String, callback: IResultCallback) {
        val bean = TuyaHomeSdk.getDataInstance().getDeviceBean(id)
        if (bean == null) {
            callback.onSuccess()
            return
        }
        // Non-mesh and SIG mesh Wi-Fi devices use plain removal. Below, virtual devices do too,
        // and others use a SIG or Bluetooth mesh instance looked up by meshId.
        if (!bean.isBleMesh || bean.isSigMeshWifi) {
            removeLocalDevice(id, callback)
            return
        }
        val subDev =
            if (bean.isVirtual) {
                removeLocalDevice(id, callback)
                return
            } else if (bean.isSigMesh) {
                newSigMeshDeviceInstance(bean.meshId)
            } else {
                newBlueMeshDeviceInstance(bean.meshId)
            }
        if (subDev == null) {
            callback.onSuccess()
            return
        }
        subDev.removeMeshSubDev(bean.devId, callback)
    }

    private fun removeLocalDevice(devId: String, callback: IResultCallback) {
        newDeviceInstance(devId)?.removeDevice(callback) ?: callback.onSuccess()
    }
}
