/*
 * Robolectric tests for the home-hosting settings, the camera hosting list, the site location form
 * and the package-skill service. Each test registers cloud answers by API name, opens a screen by
 * route or class, clicks its views, calls settle (sometimes with a condition) and then checks the
 * shown text and the parameters read back through post. setUp puts home 7 with two cameras and
 * role 2, which the hosting counts, the camera rows and the admin dialog all depend on. Answers
 * are put before a screen opens because the screens request them as they start.
 */
package com.tuya.smart.homearmed.alarm

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homearmed.alarm.api.PackageSkillService
import com.tuya.smart.homearmed.alarm.hosting.camera.HostingCameraActivity
import com.tuya.smart.homearmed.alarm.hosting.location.LocationInfoActivity
import com.tuya.smart.homearmed.alarm.hosting.setting.HostingSettingActivity
import com.tuya.smart.homearmed.alarm.maintenance.view.MaintenanceItemView
import com.tuya.smart.homearmed.alarm.packageskill.PackageServiceSettingActivity
import com.tuya.smart.homearmed.alarm.protection.pickCountry
import com.tuya.smart.login.base.bean.CountryRespBean
import com.tuya.smart.login.base.utils.CountryUtils
import com.tuya.smart.optimus.security.base.api.bean.hosting.LocationInfoBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.uispecs.component.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.MicroServiceManager
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class HostingAndSkillsTest {

    @Before
    fun setUp() {
        resetHome()
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply {
            homeId = 7L
            name = "Home"
            // Role 2 is the role under which openPackage shows its set-up dialog;
            // openPackageDoesNothingForAMember replaces the home with role 0 and expects no check
            // request.
            role = 2
            // These two devices are where the denominator of the "1/2" camera count and the two
            // rows of the camera hosting list come from.
            deviceList = listOf(camera("c1", "Door cam"), camera("c2", "Yard cam"))
        })
    }

    private fun camera(id: String, name: String) = DeviceBean().apply {
        devId = id
        this.name = name
        productBean = ProductBean().apply { category = "sp" }
    }

    /**
     * Finds the registered PackageSkillService by class name; if the lookup gives null the
     * non-null cast throws and the test fails here.
     */
    private fun service() = MicroServiceManager.getInstance().findService(PackageSkillService::class.java.name) as PackageSkillService

    @Test
    fun hostingSettingsShowStateCameraCountAndTurningOffAsksFirst() {
        StubCloud.put("tuya.m.security.hosting.get", """{"state":1}""")
        // c1 reports state 1 and c2 state 0, so one of the home's two cameras is hosted and the
        // row reads "1/2".
        StubCloud.put("tuya.m.security.hosting.camera.status", """[{"deviceId":"c1","state":1},{"deviceId":"c2","state":0}]""")
        StubCloud.put("tuya.m.security.mc.setting.step.get", """{"step":[{"servicesField":"Siteinfo","value":"Not set","edited":false}]}""")
        StubCloud.put("tuya.m.security.hosting.set", "true")
        // Opened by route name with the skill and config names as extras, the same pair the
        // package settings list passes when a row is tapped.
        val activity = open<HostingSettingActivity>("GotoHomeHostingServiceRouter", "skillName" to "HOME_HOSTING_SERVICE", "configName" to "home_hosting")
        settle()
        val switch = activity.view<View>(R.id.switch_hosting).findViewById<SwitchButton>(R.id.switch_btn)
        assertTrue(switch.isChecked)
        assertEquals("1/2", activity.view<View>(R.id.tv_hosting_camera).findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals("Not set", activity.view<View>(R.id.tv_location).findViewById<TextView>(R.id.tv_status).text.toString())
        // The step lookup must carry mcType 10 for the location row to show the answered "Not
        // set".
        assertEquals(10, post("tuya.m.security.mc.setting.step.get", "mcType"))

        // Clicking the checked switch sends nothing yet; it opens a confirm dialog, and only its
        // positive button leads to hosting.set.
        switch.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { StubCloud.lastRequest("tuya.m.security.hosting.set") != null }
        // Turning hosting off posts state 0.
        assertEquals(0, post("tuya.m.security.hosting.set", "state"))
    }

    @Test
    fun cameraHostingTicksHostedCamerasAndSendsEveryCameraOnDone() {
        // Only c2 comes back hosted, so c1 starts unticked.
        StubCloud.put("tuya.m.security.hosting.camera.status", """[{"deviceId":"c2","state":1}]""")
        StubCloud.put("tuya.m.security.hosting.camera.set", "true")
        val activity = open<HostingCameraActivity>("CameraHostingRouter")
        val list = activity.view<RecyclerView>(R.id.rv_content)
        // View holders exist only after layout, so the list is measured and laid out at 1000x1000
        // before rows are looked up.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Row 0 is c1; ticking it makes both cameras hosted.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.findViewById<View>(R.id.toolbar_right_tv).performClick()
        settle { activity.isFinishing }
        // The device parameter is a JSON string; parsed, it holds one entry per camera in list
        // order, c1 then c2, each with state 1.
        assertEquals(listOf(mapOf("deviceId" to "c1", "state" to 1), mapOf("deviceId" to "c2", "state" to 1)),
            JSON.parseArray(post("tuya.m.security.hosting.camera.set", "device") as String))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun locationFormNeedsNameAddressAndCountryBeforeItSaves() {
        // Floor -99 comes back and the floor field is expected to show empty; the answer has no
        // name and no address.
        StubCloud.put("tuya.m.security.siteinfo.get", """{"siteInfo":{"country":"US","floor":-99,"area":-1}}""")
        StubCloud.put("tuya.m.security.siteinfo.save", "true")
        val activity = open<LocationInfoActivity>("HostingServiceLocationRouter")
        val done = activity.findViewById<TextView>(R.id.toolbar_right_tv)
        // With no name in the answer the name field takes the home's name, "Home".
        assertEquals("Home", activity.view<MaintenanceItemView>(R.id.view_location_name).contentET.text.toString())
        assertEquals("", activity.view<MaintenanceItemView>(R.id.view_floor).contentET.text.toString())
        // Name and country are filled, but the address is empty, so Done stays disabled.
        assertFalse(done.isEnabled)

        activity.view<MaintenanceItemView>(R.id.view_address).contentET.setText("1 Main St")
        assertTrue(done.isEnabled)
        done.performClick()
        settle { StubCloud.lastRequest("tuya.m.security.siteinfo.save") != null }
        val saved = post("tuya.m.security.siteinfo.save", "siteInfo") as LocationInfoBean
        assertEquals("1 Main St", saved.address)
        // The saved name is the home's name even though it was never typed.
        assertEquals("Home", saved.name)
    }

    @Test
    fun regionCanBePickedAgainAfterAFullPick() {
        StubCloud.put("tuya.m.security.siteinfo.get", """{"siteInfo":{}}""")
        // The same two areas, A and B, answer every city request, so each level of the picker
        // offers both.
        StubCloud.put("tuya.m.security.city.get", """{"areaList":[{"areaName":"A","nativeCode":"1"},{"areaName":"B","nativeCode":"2"}]}""")
        val activity = start(LocationInfoActivity::class.java)
        val city = activity.view<MaintenanceItemView>(R.id.view_city).contentET
        fun tap(row: Int) {
            // Each tap looks up the latest dialog again and lays out its list, since its rows only
            // exist after layout.
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_city)
            list.measure(0, 0); list.layout(0, 0, 1000, 1000)
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.tv_name).performClick()
            settle()
        }
        city.performClick()
        // Picking row 0 at three levels builds the text "AAA".
        repeat(3) { tap(0) }
        assertEquals("AAA", city.text.toString())
        city.performClick()
        // Reopening after a full pick and tapping row 1 once turns "AAA" into "AAB", so only the
        // last part changes.
        tap(1)
        assertEquals("AAB", city.text.toString())
    }

    @Test
    fun countryRowPicksFromTheHostsCountryListAndSavesItsCode() {
        // The host's country list holds one entry, Germany with code DE, for pickCountry to choose
        // from.
        CountryUtils.setCountryList(listOf(CountryRespBean("49", "", "Germany", "DE")))
        StubCloud.put("tuya.m.security.siteinfo.get", """{"siteInfo":{"address":"1 Main St"}}""")
        StubCloud.put("tuya.m.security.siteinfo.save", "true")
        val activity = start(LocationInfoActivity::class.java)
        activity.view<MaintenanceItemView>(R.id.view_country).contentET.performClick()
        pickCountry(activity)
        assertEquals("Germany", activity.view<MaintenanceItemView>(R.id.view_country).contentET.text.toString())
        activity.findViewById<TextView>(R.id.toolbar_right_tv).performClick()
        settle { StubCloud.lastRequest("tuya.m.security.siteinfo.save") != null }
        // The display text is "Germany", but the saved country is its code, "DE".
        assertEquals("DE", (post("tuya.m.security.siteinfo.save", "siteInfo") as LocationInfoBean).country)
    }

    @Test
    fun packageSkillServiceIsRegisteredAndAnswersFromTheHomesSkills() {
        // No skill list has been loaded yet, so this skill is not reported as supported.
        assertTrue(service().isSupported("VIRTUAL_GATEWAY_SERVICE").not())
        // HOME_HOSTING_SERVICE with type 0 is in the list, so the callback gets true; the UNKNOWN
        // entry does not change that.
        StubCloud.put("tuya.m.security.skill.list", """[{"skill":"HOME_HOSTING_SERVICE","type":0},{"skill":"UNKNOWN","type":1}]""")
        var audit: Boolean? = null
        // The answer arrives through the callback, so settle waits for audit to be set.
        service().updateStatus(7L) { audit = it }
        settle { audit != null }
        assertEquals(true, audit)

        StubCloud.put("tuya.m.security.skill.list", """[{"skill":"UNKNOWN","type":0}]""")
        // audit is reset to null so settle waits for the second callback instead of passing at
        // once on the first answer.
        audit = null
        service().updateStatus(7L) { audit = it }
        settle { audit != null }
        assertEquals(false, audit)
    }

    @Test
    fun openPackageAsksTheAdminToSetUpAndOpensThePackageSettings() {
        // The unset check answers true; with the role 2 home this leads to the set-up dialog.
        StubCloud.put("tuya.m.security.skill.setting.unset.check", "true")
        val host = start(HostingCameraActivity::class.java)
        service().openPackage(host, 7L)
        settle { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_set_up).performClick()
        // The set-up button starts the package service settings screen from the host activity.
        assertEquals(PackageServiceSettingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // The check request names HOME_HOSTING_SERVICE among the skills it asks about.
        assertTrue((post("tuya.m.security.skill.setting.unset.check", "skills") as String).contains("HOME_HOSTING_SERVICE"))
    }

    @Test
    fun openPackageDoesNothingForAMember() {
        // Home 7 is replaced with role 0, a member.
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply { homeId = 7L; role = 0 })
        service().openPackage(RuntimeEnvironment.getApplication(), 7L)
        settle()
        // A member gets no dialog, and no unset check is ever requested.
        assertEquals(null, StubCloud.lastRequest("tuya.m.security.skill.setting.unset.check"))
    }
}
