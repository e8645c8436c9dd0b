/*
 * Covers the camera and favourites panel of the security tab. setUp gives home 7 a gateway, a lamp
 * and a camera-category device cam1, stubs the favourite list to hold only lamp, and stubs the
 * cover list to give cam1 a remote cover with ts 1. The tests check the favourites list, the See
 * all route to the camera list, and that a locally cached cover newer than the remote one is shown
 * instead.
 */
package com.tuya.smart.homearmed.ui

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.camera.ui.CameraListActivity
import com.tuya.smart.msgcenter.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CameraDeviceAdapter2
import unnamed.FavoriteDeviceAdapter
import unnamed.R
import java.io.File

/**
 * Also used by ArmedHomeTabTest, which counts requests under this name.
 */
const val FAVORITE_GET = "tuya.m.security.device.favorite.get"
const val COVER_GET = "tuya.m.security.camera.cover.get"

@RunWith(RobolectricTestRunner::class)
class CameraPanelTest {

    @Before
    fun setUp() {
        StubCloud.reset()
        // Only cam1 has its product category set, and it is the single device expected among the
        // camera tiles.
        putHome(device("gw1"), device("lamp"), device("cam1").apply { productBean.category = "sp" })
        StubCloud.put(ALLOW_MODE, """{"gatewayList":["gw1"]}""")
        StubCloud.put(MODE_GET, """{"mode":"0"}""")
        StubCloud.put(FAVORITE_GET, """[{"deviceId":"lamp"}]""")
        StubCloud.put(COVER_GET, """[{"devId":"cam1","cover":"http://covers/cam1.png","ts":1}]""")
    }

    /**
     * Item count of the list's adapter; !! fails if the list has no adapter yet.
     */
    private fun RecyclerView.count() = adapter!!.itemCount

    @Test
    fun favouriteDevicesFromTheCloudShowInThePanel() {
        val tab = openSecurityTab()
        val favorites = tab.findViewById<RecyclerView>(R.id.rv_favorite)
        // The panel fills asynchronously, so the test waits until exactly the one favourite row is
        // present.
        idleUntil { favorites.count() == 1 }

        assertEquals(View.VISIBLE, favorites.visibility)
        assertEquals("lamp", (favorites.adapter as FavoriteDeviceAdapter).devices[0].devId)
        assertEquals(7L, StubCloud.lastRequest(FAVORITE_GET)!!.gid)
    }

    @Test
    fun seeAllOpensTheCameraListWithTheCoveredCameraTiles() {
        val tab = openSecurityTab()
        tab.findViewById<View>(R.id.tv_see_all).performClick()
        val intent = shadowOf(tab.context as android.app.Activity).nextStartedActivity
        assertEquals(CameraListActivity::class.java.name, intent.component!!.className)

        val list = Robolectric.buildActivity(CameraListActivity::class.java, intent).setup().get()
            .findViewById<RecyclerView>(R.id.rv_camera)
        val tiles = list.adapter as CameraDeviceAdapter2
        // Waits until a cover has been attached to the first tile.
        idleUntil { tiles.devices.firstOrNull()?.coverUrl != null }
        assertEquals(1, tiles.itemCount)
        assertEquals("cam1", tiles.devices[0].deviceBean.devId)
        assertEquals("http://covers/cam1.png", tiles.devices[0].coverUrl.toString())
    }

    @Test
    fun aNewerLocalCoverOfACameraIsShownOnTheTab() {
        // Caches a cover time of 1700000000000 for cam1, far above the remote ts of 1. The file
        // name is the device id followed by that value, so cam1 plus 1700000000000 gives
        // cam11700000000000.png under the app's Camera folder.
        PreferencesUtil.set("cacheCameraCovers", """{"cam1":1700000000000}""")
        val file = File(RuntimeEnvironment.getApplication().filesDir, "Camera/cam11700000000000.png")
        file.parentFile!!.mkdirs(); file.writeText("png")
        val tiles = openSecurityTab().findViewById<RecyclerView>(R.id.rv_camera).adapter as CameraDeviceAdapter2
        idleUntil { tiles.devices.firstOrNull()?.coverUrl != null }
        // The tile must point at the local file rather than at the remote cover URL.
        assertEquals(Uri.fromFile(file), tiles.devices[0].coverUrl)
    }
}
