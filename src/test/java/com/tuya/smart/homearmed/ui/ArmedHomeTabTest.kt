/*
 * Drives the security tab end to end under Robolectric. Each test stubs cloud API replies in
 * StubCloud and seeds the home store with home 7 through putHome. It then opens the launcher, taps
 * the Security tab, and reads both the tab's views and the requests StubCloud recorded. The
 * top-level helpers and API-name constants are also used by the other test classes in this
 * package, so they must keep working for all of them. Asynchronous loads are waited out by
 * advancing the main looper or by polling with idleUntil until an expected request has been made.
 */
package com.tuya.smart.homearmed.ui

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.hometab.activity.FamilyHomeActivity
import com.tuya.smart.homearmed.ui.fragment.ArmedHomeFragment
import com.tuya.smart.homearmed.alarm.protection.ui.activity.SecurityManageActivity
import com.tuya.smart.homearmed.ui.widget.HomeArmedModeFrame
import com.tuya.smart.homepage.microservice.AlarmListServiceImpl
import com.tuya.smart.homepage.repository.api.AbsAlarmListService
import com.tuya.smart.msgcenter.idleUntil
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import unnamed.MicroServiceManager
import unnamed.R

/**
 * API names double as StubCloud keys, both for stubbing a reply and for reading back the last
 * request sent under that name.
 */
const val MODE_GET = "tuya.industry.security.home.mode.get"
const val ALLOW_MODE = "tuya.m.security.device.allow.mode"

/**
 * Replaces everything in the home store with one admin home, id 7 and name "Home", holding exactly
 * the given devices, and makes it the current home in the family stub. Tests that assert gid 7 or
 * the toolbar name rely on these fixed values, and calling it again after setUp discards the
 * earlier home rather than adding a second one.
 */
fun putHome(vararg devices: DeviceBean) {
    TuyaHomeSdk.getDataInstance().clear()
    TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply {
        homeId = 7L; name = "Home"; role = 2; isAdmin = true; deviceList = devices.toMutableList()
    })
    (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService).setCurrentHome(7L, "Home")
}

/** Starts the launcher and opens the security tab, as a user's tap on it does; gives the tab's view. */
fun openSecurityTab(): View {
    // setup() takes the activity through create, start and resume, so the tab bar is inflated
    // before it is searched.
    val activity = Robolectric.buildActivity(FamilyHomeActivity::class.java).setup().get()
    val bar = activity.findViewById<LinearLayout>(R.id.home_tab_bar)
    (0 until bar.childCount).map { bar.getChildAt(it) }.first {
        // Picks the first tab-bar child that has a descendant whose text contains "Security" and
        // clicks it; first throws if no tab matches.
        ArrayList<View>().apply { it.findViewsWithText(this, "Security", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }.performClick()
    // The fragment is looked up only after the click, and requireView throws if the security
    // fragment has no view yet.
    return activity.supportFragmentManager.fragments.first { it is ArmedHomeFragment }.requireView()
}

/**
 * The name is "Dev " plus the id, so device("pir") is shown as "Dev pir", the text the
 * offline-banner tests search for.
 */
fun device(id: String, online: Boolean = true) = DeviceBean().apply { devId = id; name = "Dev $id"; iconUrl = "http://icons/$id.png"; isOnline = online }

@RunWith(RobolectricTestRunner::class)
class ArmedHomeTabTest {

    @Before
    fun setUp() {
        // Resets StubCloud before each test, then gives the home a single device gw1, the gateway
        // id the allow-mode stubs list.
        StubCloud.reset()
        putHome(device("gw1"))
    }

    @Test
    fun launcherShowsTheSecurityTabWithTheHomeAndItsMode() {
        StubCloud.put(ALLOW_MODE, """{"gatewayList":["gw1"]}""")
        StubCloud.put(MODE_GET, """{"mode":"1","enterTime":0}""")
        val tab = openSecurityTab()
        // Waits until the mode request has been made before any view is checked.
        idleUntil { StubCloud.lastRequest(MODE_GET) != null }

        assertEquals("Home", tab.findViewById<TextView>(R.id.toolbar_room_name_tv).text.toString())
        assertNotNull(tab.findViewById<HomeArmedModeFrame>(R.id.mArmedFrame))
        // The allow-mode request must carry the current home id that putHome set.
        assertEquals(7L, StubCloud.lastRequest(ALLOW_MODE)!!.gid)
        // With cloud mode "1" the Stay control is expected to be visible.
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.homeArmedStayIv).visibility)
    }

    /**
     * Advances the main looper's clock by two seconds, running every task due in that window,
     * delayed ones included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun anOfflineDeviceShowsInTheBannerAndPullingReloads() {
        // Replaces setUp's home so that pir starts offline.
        putHome(device("gw1"), device("pir", online = false))
        StubCloud.put(FAVORITE_GET, "[]")
        val tab = openSecurityTab()
        (MicroServiceManager.getInstance().findService(AbsAlarmListService::class.java.name) as AlarmListServiceImpl)
            .notifyAbnormalDevices(arrayListOf())
        // The abnormal-device list pushed here is empty, so the banner line for pir must come from
        // the home's own device data.
        idle()

        val banner = tab.findViewById<View>(R.id.mArmedLoopVts)
        assertEquals(View.VISIBLE, banner.visibility)
        val shown = ArrayList<View>().apply { banner.findViewsWithText(this, "Dev pir is offline", View.FIND_VIEWS_WITH_TEXT) }
        // Exactly one match, so the offline line is not duplicated.
        assertEquals(1, shown.size)
        // Counts every favourite-list request recorded so far; comparing the count before and
        // after the pull shows that the pull sent exactly one more.
        val loads = { StubCloud.requests().count { it.apiName == FAVORITE_GET } }
        val before = loads()
        tab.findViewById<SwipeToLoadLayout>(R.id.swipe_layout_container).pullToRefresh()
        idle()
        assertEquals(before + 1, loads())
    }

    @Test
    fun aDeviceGoingOfflineAddsItsLineToTheBanner() {
        putHome(device("gw1"), device("pir"))
        val tab = openSecurityTab()
        idle()
        // Calls each status listener registered for pir with online false, as a device going
        // offline would; !! fails if the tab registered none.
        TuyaHomeSdk.devListeners["pir"]!!.forEach { it.onStatusChanged("pir", false) }
        idle()

        val shown = ArrayList<View>().apply { tab.findViewById<View>(R.id.mArmedLoopVts).findViewsWithText(this, "Dev pir is offline", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, shown.size)
    }

    @Test
    fun settingsButtonOpensSecurityManageWithTheModeAndTheCountFoldsTheFavourites() {
        StubCloud.put(ALLOW_MODE, """{"gatewayList":["gw1"]}""")
        StubCloud.put(MODE_GET, """{"mode":"0"}""")
        val tab = openSecurityTab()
        idleUntil { StubCloud.lastRequest(MODE_GET) != null }
        val settings = tab.findViewById<View>(R.id.toolbar_right_iv)
        assertEquals(View.VISIBLE, settings.visibility)
        settings.performClick()
        // The started intent is read from the tab's hosting activity, which the cast requires to
        // be an Activity.
        val intent = shadowOf(tab.context as android.app.Activity).nextStartedActivity
        assertEquals(SecurityManageActivity::class.java.name, intent.component!!.className)
        // For cloud mode "0" the intent must carry mode_state 3; -1 is only the default, so a
        // missing extra fails.
        assertEquals(3, intent.getIntExtra("mode_state", -1))

        // Tapping the device count is expected to fold the favourites content, hiding cl_content.
        tab.findViewById<View>(R.id.tv_device_count).performClick()
        idle()
        assertEquals(View.GONE, tab.findViewById<View>(R.id.cl_content).visibility)
    }
}
