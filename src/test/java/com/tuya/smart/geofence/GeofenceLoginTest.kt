/*
 * Robolectric tests of how the geofence module reacts to the host's "global_user_event", delivered
 * to each router provider with a boolean "login" extra. On login a device id is stored in
 * preferences, registered through the mobile save API and sent again as uuid when fetching the
 * fence list; on logout no fence list is fetched, and with the maps API key removed from the app
 * meta-data a login registers nothing.
 */
package com.tuya.smart.geofence

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.MicroServiceManager
import unnamed.PreferencesUtil
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class GeofenceLoginTest {
    private val save = "tuya.m.security.user.mobile.save"
    private val fences = "tuya.m.security.geo.fence.data.list.get"

    @Before
    fun setUp() {
        StubCloud.reset()
        StubCloud.put(save, "true")
        // One enabled fence for home 1, the home made current just below.
        StubCloud.put(fences, """[{"enable":1,"homeId":"1","data":{"lat":"1.5","lon":"2.5","radius":"200"}}]""")
        (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService)
            .setCurrentHome(1L, "Home")
    }

    /** The host tells every module of a login or logout. */
    private fun userEvent(login: Boolean) {
        val data = Bundle().apply { putBoolean("login", login) }
        // Each provider gets the event, as the host sends it, so the geofence handler runs without
        // the test naming its provider.
        UrlRouter.getProviders().forEach { it.invokeEvent("global_user_event", data) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loginRegistersThePhoneAndFetchesItsFences() {
        userEvent(true)
        val id = PreferencesUtil.getString("protect_geofence_device_id")
        // The stored id is 32 characters long, and the same value must appear as uuid in both
        // requests.
        assertEquals(32, id.length)
        assertEquals(id, StubCloud.lastRequest(save)!!.postData["uuid"])
        assertEquals(id, StubCloud.lastRequest(fences)!!.postData["uuid"])
    }

    @Test
    fun logoutOrNoMapsKeyFetchesNothing() {
        userEvent(false)
        assertNull(StubCloud.lastRequest(fences))

        val app = RuntimeEnvironment.getApplication()
        // Deleting the key from the package's meta-data makes the next login skip the save
        // request.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .remove("com.google.android.geo.API_KEY")
        userEvent(true)
        assertNull(StubCloud.lastRequest(save))
    }
}
