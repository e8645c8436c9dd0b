/*
 * Checks that ContactDialog, after a tap on a row's phone area, shows that contact's number and
 * hides the contact list. Pressing the call button then hands the chosen contact to the call
 * listener.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.tuya.smart.homearmed.alarm.protection.ext.ITuyaCallListener
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactDialogTest {

    private fun contact(name: String, code: String?) =
        AlarmContactBean().apply { this.name = name; phone = "12345"; areaCode = code }

    @Test
    fun tappedContactIsShownAndCalled() {
        val dialog = ContactDialog(RuntimeEnvironment.getApplication())
        var called: AlarmContactBean? = null
        dialog.setOnContactAlarmListener(object : ITuyaCallListener {
            override fun onContactAlarm(contactBean: AlarmContactBean) { called = contactBean }
        })
        val second = contact("Bob", "86")
        dialog.setContactData(listOf(contact("Ann", null), second))
        // Only the id of the clicked view matters to onItemChildClick here; the adapter argument
        // is null and the position picks the contact.
        val row = View(RuntimeEnvironment.getApplication()).apply { id = R.id.homepage_alarm_phone_rl }
        dialog.onItemChildClick(null, row, 1)

        val phone = dialog.findViewById<TextView>(R.id.homepage_security_phone_tv)
        // Bob's area code 86 is joined to the phone with a dash. Ann has no code, so row 0 shows
        // the bare number.
        assertEquals("86-12345", phone.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.homepage_security_recycler_view).visibility)
        dialog.findViewById<View>(R.id.homepage_security_dialog_call_tv).performClick()
        assertSame(second, called)

        dialog.onItemChildClick(null, row, 0)
        assertEquals("12345", phone.text.toString())
    }
}
