/*
 * Tests the screen that sets or changes a home's security code, with cloud answers served by
 * StubCloud. open() registers a canned reply for the code lookup, starts the activity for gateway
 * gw1, then idles so the reply is applied. An empty code shows Save, and an existing code shows
 * Change.
 */
package com.tuya.smart.family

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.family.activity.ChangePasswordActivity
import com.tuya.smart.homearmed.alarm.protection.idle
import com.tuya.smart.homearmed.alarm.protection.startHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    private fun open(code: String): ChangePasswordActivity {
        val home = startHome()
        StubCloud.put("tuya.m.security.password.get", code)
        val intent = Intent(home, ChangePasswordActivity::class.java).putExtra("gateway_id", "gw1")
        return Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun aFourDigitCodeIsSetForTheHome() {
        val screen = open("\"\"")
        val save = screen.findViewById<TextView>(R.id.security_save_or_change_tv)
        assertEquals("Save", save.text.toString())
        // The code lookup is expected to send type 2 in its post data.
        assertEquals(2, StubCloud.lastRequest("tuya.m.security.password.get")!!.postData["type"])

        val code = screen.findViewById<EditText>(R.id.verification_code)
        code.setText("123")
        // Save is enabled only once four digits are entered; three digits keep it off.
        assertFalse(save.isEnabled)
        code.setText("1234")
        assertTrue(save.isEnabled)
        // The save reply must be registered before the click, because the request goes out during
        // the click.
        StubCloud.put("tuya.m.security.password.save", "true")
        save.performClick()
        idle()
        assertEquals("1234", StubCloud.lastRequest("tuya.m.security.password.save")!!.postData["password"])
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aHomeWithACodeOffersToChangeIt() {
        assertEquals("Change", open("\"5678\"").findViewById<TextView>(R.id.security_save_or_change_tv).text.toString())
    }
}
