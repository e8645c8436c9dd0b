/*
 * Runs each model against StubCloud and the in-memory home cache, and collects what the models
 * report into sent as pairs of message code and Result. setUp clears the stub cloud. The category
 * cache carries over between model instances, and the first test relies on that. Main-looper work
 * is drained with idle after each call so that posted callbacks have arrived before the asserts.
 */
package unnamed

import android.os.Looper
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.zigbee.ZigBeeService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The add-device models, the panel's "more" repository and the gateway API. */
@RunWith(RobolectricTestRunner::class)
class DeviceModelsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sent = mutableListOf<Pair<Int, Result>>()
    /**
     * Records each message's what and obj. obj is cast to Result, so a message carrying anything
     * else throws here.
     */
    private val handler = SafeHandler { sent.add(it.what to it.obj as Result); true }
    private val categories = "tuya.m.security.device.category.list"

    @Before
    fun setUp() {
        StubCloud.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun categoriesAreReportedFromTheCacheFirstAndErrorsOnlyWithoutOne() {
        // With no cached categories, a failed call is reported as message 111.
        StubCloud.putError(categories, "500", "down")
        DeviceTypeModel(app, handler).loadCategories(); idle()
        assertEquals(listOf(111), sent.map { it.first })

        sent.clear()
        // Success is reported as 112. Of the two default gateway entries, the one whose link mode
        // is 1 becomes the cable gateway type and the one with 0 becomes the wifi type, as the
        // cached read below confirms.
        StubCloud.put(categories, """{"level1List":[{"level1Code":"c1"}],"defaultLevel2List":[{}],
            "defaultWglist":[{"linkModes":[{"linkMode":1}]},{"linkModes":[{"linkMode":0}]}]}""")
        val model = DeviceTypeModel(app, handler)
        model.loadCategories(); idle()
        assertEquals(listOf(112), sent.map { it.first })
        assertEquals(listOf(1), model.cableGatewayType.linkModes.map { it.linkMode })

        sent.clear()
        StubCloud.putError(categories, "500", "down")
        val cached = DeviceTypeModel(app, handler)
        // A new model instance still finds the categories saved by the previous one.
        cached.loadCategories(); idle()
        // The cache answers at once; the failed refresh is not reported.
        assertEquals(listOf(112), sent.map { it.first })
        assertEquals("c1", cached.levelOneList[0].level1Code)
        assertEquals(0, cached.wifiGatewayType.linkModes[0].linkMode)
    }

    @Test
    fun categoriesReadBeforeAnyCacheStillFillFromTheCloud() {
        StubCloud.put(categories, """{"level1List":[{"level1Code":"c1"}],"defaultLevel2List":[{}]}""")
        val model = DeviceTypeModel(app, handler)
        // Reading the list before any cache exists must not keep the later load from filling it.
        model.levelOneList
        model.loadCategories(); idle()
        assertEquals("c1", model.levelOneList[0].level1Code)
    }

    @Test
    fun roomsOfTheCurrentHomeOrItsError() {
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService).setCurrentHome(3L, "Home")
        // Home 3 is not in the cache yet, so this load reports message 6 with error code NOT_PUT.
        // After the home is put, message 5 carries its room list.
        HomeRoomModel(app, handler).loadRooms(); idle()
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply { homeId = 3L; rooms.add(RoomBean().apply { name = "Hall" }) })
        HomeRoomModel(app, handler).loadRooms(); idle()
        assertEquals(listOf(6, 5), sent.map { it.first })
        assertEquals("NOT_PUT", sent[0].second.errorCode)
        assertEquals("Hall", (sent[1].second.obj as List<*>).map { (it as RoomBean).name }.single())
    }

    @Test
    fun panelMoreItemsComeFromTheCloudWithoutABundledConfig() {
        StubCloud.put("tuya.m.device.panel.more.list", "[{}, {}]")
        var items: List<IUIItemBean>? = null
        // The callback gets one item per element of the cloud's array, two here, and the request
        // posts the device id under devId.
        PanelMoreRepository().loadConfig(app, "d1", "sp", "p1", object : ITuyaResultCallback<List<IUIItemBean>?> {
            override fun onSuccess(result: List<IUIItemBean>?) { items = result }
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        idle()
        assertEquals(2, items!!.size)
        assertEquals("d1", StubCloud.lastRequest("tuya.m.device.panel.more.list")!!.postData["devId"])
    }

    @Test
    fun gatewayApiReadsTheHostGatewayStateAndAsksTheCloud() {
        val zigBee = MicroServiceManager.getInstance().findService(ZigBeeService::class.java.name) as ZigBeeService
        val gateway = GatewaySecurityManager.getInstance(5L)
        // The ZigBee service's states drive the answers. EMPTY means no gateway is available and
        // STAY counts as available. An OFFLINE gateway makes the location's gateways all count as
        // offline.
        zigBee.armedState = ArmedState.EMPTY
        assertEquals(false, gateway.hasAvailableGatewayDevice())
        zigBee.armedState = ArmedState.STAY
        zigBee.onlineState = OnlineState.OFFLINE
        assertEquals(true, gateway.hasAvailableGatewayDevice())
        assertEquals(true, gateway.isLocationsAllGatewayDeviceOffline())
        // The mode is sent by its enum name, so AWAY posts "AWAY".
        gateway.queryIgnoreDeviceFromGateway("s1", ArmModeStatus.AWAY, null)
        assertEquals("AWAY", StubCloud.lastRequest("tuya.m.security.gateway.ignore.device.query")!!.postData["mode"])
    }
}
