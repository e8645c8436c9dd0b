/*
 * Checks how DeviceRemover and DismissGroupModel choose an SDK call by reading the cached device
 * or group; each call is recorded in TuyaHomeSdk.deviceActions. Both tests clear the cache and
 * that record first, and count successful callbacks in done.
 */
package unnamed

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.SigMeshBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceRemovalTest {

    private var done = 0
    private val callback = object : IResultCallback {
        override fun onError(code: String?, error: String?) {}
        override fun onSuccess() { done++ }
    }

    @Test
    fun devicesLeaveThroughTheirMeshOrAlone() {
        TuyaHomeSdk.getDataInstance().clear()
        TuyaHomeSdk.deviceActions.clear()
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply {
            homeId = 1L
            deviceList = listOf(
                DeviceBean().apply { devId = "wifi" },
                DeviceBean().apply { devId = "sub"; isBleMesh = true; isSigMesh = true; meshId = "m1" },
                DeviceBean().apply { devId = "virt"; isBleMesh = true; isVirtual = true; meshId = "m1" })
        })
        // wifi has no mesh flags and is removed directly. sub is a mesh device, so it leaves
        // through mesh m1. virt is virtual and is removed directly despite its mesh id. gone is
        // not cached, makes no call and still reports success, hence 4 callbacks for 3 actions.
        listOf("wifi", "sub", "virt", "gone").forEach { DeviceRemover().dismissGroup(it, callback) }
        assertEquals(listOf("removeDevice wifi", "removeMeshSubDev m1 sub", "removeDevice virt"), TuyaHomeSdk.deviceActions)
        assertEquals(4, done)
    }

    @Test
    fun groupsAreDismissedByTheirKind() {
        TuyaHomeSdk.getDataInstance().clear()
        TuyaHomeSdk.deviceActions.clear()
        TuyaHomeSdk.getSigMeshInstance().putSigMeshBean(SigMeshBean().apply { meshId = "sig" })
        TuyaHomeSdk.getDataInstance().putGroup(GroupBean().apply { id = 5; type = 1; meshId = "sig" })
        TuyaHomeSdk.getDataInstance().putGroup(GroupBean().apply { id = 6; type = 1; meshId = "old" })
        TuyaHomeSdk.getDataInstance().putGroup(GroupBean().apply { id = 7 })
        // Type 1 groups go by their mesh. Group 5's mesh sig is a registered sig mesh. Group 6's
        // mesh old is not registered and goes the blue mesh way. Group 7 has the default type.
        // Group 8 does not exist and still counts as done.
        listOf("5", "6", "7", "8").forEach { DismissGroupModel().dismissGroup(it, callback) }
        assertEquals(listOf("dismissSigMeshGroup 5", "dismissBlueMeshGroup 6", "dismissGroup 7"), TuyaHomeSdk.deviceActions)
        assertEquals(4, done)
    }
}
