/*
 * Robolectric tests of the alarm platform security code screen and service agreement screen, built
 * on the shared helpers: resetHome() before each test, open() through a route or start() with
 * extras, settle() to pump posted work, and post() to read a field of an API's last request. Each
 * test stubs the monitoring type first, since both screens send it back as mcType with their save
 * or update.
 */
package com.tuya.smart.homearmed.alarm

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.homearmed.alarm.alarm_platform.password.SecurityPasswordActivity
import com.tuya.smart.homearmed.alarm.alarm_platform.policy.AlarmPlatformServicePolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class AlarmPlatformTest {

    @Before
    fun setUp() = resetHome()

    @Test
    fun securityCodeOfTheRequiredLengthIsSavedForTheHomesMonitoringType() {
        // Type 2 from this reply is what the save must send as mcType.
        StubCloud.put("tuya.m.security.mc.type.get", """{"type":2}""")
        StubCloud.put("tuya.m.security.mc.codeword.save", "true")
        // "length" set to "6" makes six characters the required code length.
        val activity = open<SecurityPasswordActivity>("AlarmPlatformSecurityCodeRouter", "length" to "6")
        val save = activity.view<Button>(R.id.btn_save)
        activity.view<EditText>(R.id.et_password).setText("12345")
        // Five digits are short of six, so saving stays off.
        assertFalse(save.isEnabled)
        activity.view<EditText>(R.id.et_password).setText("1234567")
        // Seven typed digits are cut to the first six.
        assertEquals("123456", activity.view<EditText>(R.id.et_password).text.toString())
        assertTrue(save.isEnabled)

        save.performClick()
        // settle returns as soon as the screen is finishing, or after 100 rounds.
        settle { activity.isFinishing }
        assertEquals("123456", post("tuya.m.security.mc.codeword.save", "codeword"))
        assertEquals(2, post("tuya.m.security.mc.codeword.save", "mcType"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun securityCodeSaveFailureStaysWithAToast() {
        StubCloud.put("tuya.m.security.mc.type.get", """{"type":2}""")
        // putError makes the save fail with code E1 and message "Code rejected", which the screen
        // shows as its toast.
        StubCloud.putError("tuya.m.security.mc.codeword.save", "E1", "Code rejected")
        // start() builds the intent directly; with length 4, the four digits below fill it.
        val activity = start(SecurityPasswordActivity::class.java, "length" to "4")
        activity.view<EditText>(R.id.et_password).setText("1234")
        activity.view<Button>(R.id.btn_save).performClick()
        settle { ShadowToast.getLatestToast() != null }
        assertEquals("Code rejected", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // No result is set on failure, so the default RESULT_CANCELED remains.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun unacceptedAgreementOffersAgreeWhichAcceptsItAndCloses() {
        StubCloud.put("tuya.m.security.mc.type.get", """{"type":3}""")
        // An unaccepted agreement makes the agree and disagree actions visible.
        StubCloud.put("tuya.m.security.mc.contract.get", """{"agreement":false}""")
        StubCloud.put("tuya.m.security.mc.contract.update", "true")
        val activity = open<AlarmPlatformServicePolicyActivity>("AlarmPlatformServiceProtocolRouter", "service_url" to "https://example.com/terms")
        assertTrue(activity.view<android.view.View>(R.id.rl_action).isShown)

        activity.view<TextView>(R.id.tv_agree).performClick()
        settle { activity.isFinishing }
        // The update carries mcType 3 from the type reply.
        assertEquals(3, post("tuya.m.security.mc.contract.update", "mcType"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun acceptedAgreementHidesTheActionsAndDisagreeJustCloses() {
        StubCloud.put("tuya.m.security.mc.type.get", """{"type":3}""")
        StubCloud.put("tuya.m.security.mc.contract.get", """{"agreement":true}""")
        val activity = start(AlarmPlatformServicePolicyActivity::class.java, "service_url" to "https://example.com/terms")
        // An accepted agreement keeps the actions hidden.
        assertFalse(activity.view<android.view.View>(R.id.rl_action).isShown)
        activity.view<TextView>(R.id.tv_disagree).performClick()
        assertTrue(activity.isFinishing)
        // Disagreeing closes the screen without sending an update.
        assertEquals(null, StubCloud.lastRequest("tuya.m.security.mc.contract.update"))
    }
}
