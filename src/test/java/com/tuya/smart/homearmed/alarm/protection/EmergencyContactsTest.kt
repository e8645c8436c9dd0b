/*
 * Exercises the emergency contact screens: the selection list, the add form, the edit page and the
 * reorder page, each reached by routing from a home built with startHome. openList sets the
 * contact and family member replies and opens the selection list as an admin. The tests then
 * follow clicks with next, set the reply for the add, update or remove API, and check the fields
 * of the request StubCloud recorded. Country picks go through pickCountry after germany has put a
 * single country in the list, so position 0 is Germany with code 49.
 */
package com.tuya.smart.homearmed.alarm.protection

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.network.StubCloud
import androidx.core.os.bundleOf
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.setting.activity.EmergencyAddActivity
import com.tuya.smart.login.base.bean.CountryRespBean
import com.tuya.smart.login.base.utils.CountryUtils
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class EmergencyContactsTest {

    /**
     * API names whose replies are set and whose last requests are read across the tests.
     */
    private val list = "tuya.m.security.emergency.contact.listEmergency"
    private val add = "tuya.m.security.emergency.contact.add"
    private val update = "tuya.m.security.emergency.contact.update"
    private val remove = "tuya.m.security.emergency.contact.remove"

    /**
     * Builds a JSON array of n contacts with ids 1 to n, first names Ann1 to AnnN and a sequence
     * of ten times the id. For n = 2 the sequences are 10 and 20, which the reorder test checks
     * after a swap.
     */
    private fun contacts(n: Int) = (1..n).joinToString(",", "[", "]") {
        """{"id":$it,"firstName":"Ann$it","lastName":"Lee","phone":"555000$it","areaCode":"1","sequence":${it * 10}}"""
    }

    /**
     * Marks the user as admin of home 1 and sets both list replies before routing, since the
     * selection screen reads them as it opens. members defaults to an empty array.
     */
    private fun openList(n: Int, members: String = "[]"): android.app.Activity {
        val home = startHome()
        TuyaHomeSdk.getDataInstance().getHomeBean(1).isAdmin = true
        StubCloud.put(list, contacts(n))
        StubCloud.put("tuya.m.security.emergency.contact.listFamilyMember", members)
        return route(home, "ty_emergency_select")
    }

    @Test
    fun addingAContactSendsItWithItsFields() {
        val select = openList(1)
        val rows = select.findViewById<RecyclerView>(R.id.rv_contact_select)
        // One contact gives two adapter items, so the list holds one row beyond its contacts, and
        // contact rows start at position 1.
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals(View.VISIBLE, select.findViewById<View>(R.id.tv_add_contact).visibility)

        select.click(R.id.tv_add_contact)
        val addScreen = next(select)
        assertEquals(EmergencyAddActivity::class.java, addScreen.javaClass)
        germany()
        addScreen.click(R.id.emergency_add_area_code_tv)
        pickCountry(addScreen)
        assertEquals("Germany+49", addScreen.text(R.id.emergency_add_area_code_tv))
        fun field(id: Int, text: String) = addScreen.findViewById<EditText>(id).setText(text)
        field(R.id.emergency_add_first_name_et, "Bob")
        field(R.id.emergency_add_last_name_et, "Ray")
        field(R.id.emergency_add_account_name_et, "5551234")
        // The add reply is one contact object: the array from contacts(1) with its brackets
        // removed.
        StubCloud.put(add, contacts(1).removeSurrounding("[", "]"))
        addScreen.click(R.id.toolbar_right_tv)
        idle()
        val sent = StubCloud.lastRequest(add)!!.postData
        assertEquals("Bob", sent["firstName"])
        assertEquals("5551234", sent["phone"])
        // The label shows the country name with +49, while the request carries the bare code 49.
        assertEquals("49", sent["areaCode"])
        // The asserted sequence 10 equals that of the one contact already listed.
        assertEquals(10, sent["sequence"])
        assertTrue(addScreen.isFinishing)
    }

    @Test
    fun fieldRulesAreCheckedBeforeSaving() {
        val addScreen = next(openList(1).also { it.click(R.id.tv_add_contact) })
        fun field(id: Int, text: String) = addScreen.findViewById<EditText>(id).setText(text)
        // 32 characters is one over the 31 allowed, but the invalid email is reported first. The
        // length rule only shows once the email is valid.
        field(R.id.emergency_add_first_name_et, "B".repeat(32))
        field(R.id.emergency_add_last_name_et, "Ray")
        field(R.id.emergency_add_account_name_et, "5551234")
        field(R.id.emergency_add_email_name_et, "bob-at-home")
        addScreen.click(R.id.toolbar_right_tv)
        assertEquals("The email address is not valid", addScreen.text(R.id.tv_tips))
        field(R.id.emergency_add_email_name_et, "bob@home.org")
        addScreen.click(R.id.toolbar_right_tv)
        assertEquals("At most 31 characters", addScreen.text(R.id.tv_tips))
        // Neither failed save sends an add request.
        assertEquals(null, StubCloud.lastRequest(add))
    }

    @Test
    fun aFamilyMemberWithNoSequenceIsListed() {
        val select = openList(1, """[{"id":9,"name":"Kim","phone":"5559"}]""")
        // A family member with no sequence field still adds a row, giving two items in all.
        assertEquals(2, select.findViewById<RecyclerView>(R.id.rv_contact_unselect).adapter!!.itemCount)
    }

    @Test
    fun addingAFamilyMemberFillsItsOwnLastName() {
        val select = openList(1, """[{"id":9,"name":"Kim Park","firstName":"Kim","lastName":"Park","phone":"5559"}]""")
        val rows = select.findViewById<RecyclerView>(R.id.rv_contact_unselect)
        // Position 1 is the one family member's row. Its add view opens the form filled with that
        // member's lastName field.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.view_add).performClick()
        val addScreen = next(select)
        assertEquals("Park", addScreen.text(R.id.emergency_add_last_name_et))
    }

    /**
     * Replaces the country list with one entry, so a pick at position 0 yields Germany with code
     * 49.
     */
    private fun germany() = CountryUtils.setCountryList(listOf(CountryRespBean("49", "", "Germany", "DE")))

    @Test
    fun theSecurityContactFormTakesAPickedCountry() {
        germany()
        // The add screen is opened directly, with an empty JSON object under
        // EMERGENVY_CONTACT_BEAN.
        val add = route(startHome(), "emergencyAdd", bundleOf("EMERGENVY_CONTACT_BEAN" to "{}"))
        add.click(R.id.emergency_add_area_code_tv)
        pickCountry(add)
        assertEquals("Germany+49", add.text(R.id.emergency_add_area_code_tv))
    }

    @Test
    fun fiveContactsIsTheLimit() {
        val select = openList(5)
        // Five contacts hide the add button, whereas with one contact it is VISIBLE.
        assertEquals(View.GONE, select.findViewById<View>(R.id.tv_add_contact).visibility)
    }

    /**
     * Confirms the newest alert dialog, first typing input into its EditText view when given. It
     * then idles so the resulting request is made before the caller checks it.
     */
    private fun confirm(input: String? = null) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        input?.let { (shadowOf(dialog).view as EditText).setText(it) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun editingAndRemovingAContactReachTheCloud() {
        val select = openList(2)
        val rows = select.findViewById<RecyclerView>(R.id.rv_contact_select)
        // Position 2 is the second contact, id 2, because row 0 is not a contact.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.cl_content).performClick()
        val edit = next(select)
        StubCloud.put(update, "true")
        edit.click(R.id.tv_first_name_content)
        confirm("Zoe")
        val sent = StubCloud.lastRequest(update)!!.postData
        assertEquals(2, sent["id"])
        assertEquals("Zoe", sent["firstName"])
        assertEquals("Zoe", edit.text(R.id.tv_first_name_content))
        germany()
        edit.click(R.id.tv_country_code_content)
        pickCountry(edit)
        assertEquals("Germany+49", edit.text(R.id.tv_country_code_content))
        // Picking a country sends another update carrying the bare code 49.
        assertEquals("49", StubCloud.lastRequest(update)!!.postData["areaCode"])

        StubCloud.put(remove, "true")
        edit.click(R.id.tv_remove_contact)
        confirm()
        // Removal sends the contact's id inside a list and then closes the edit page.
        assertEquals(listOf(2), StubCloud.lastRequest(remove)!!.postData["ids"])
        assertTrue(edit.isFinishing)
    }

    @Test
    fun reorderingAndDeletingReachTheCloud() {
        // The order page is routed from the selection list, which has loaded three contacts.
        val order = route(openList(3), "emergencyOrder")
        val rows = order.findViewById<SwipeMenuRecyclerView>(R.id.emergency_order_recycler_view)
        assertEquals(3, rows.adapter!!.itemCount)
        StubCloud.put(remove, "true")
        // Menu item 0 on row 2 removes the third contact, id 3, and the row count drops from 3 to
        // 2 once the remove reply comes back.
        rows.clickMenuItem(2, 0)
        idle()
        assertEquals(listOf(3), StubCloud.lastRequest(remove)!!.postData["ids"])
        assertEquals(2, rows.adapter!!.itemCount)

        (order as OnItemMoveListener).onItemMove(rows.findViewHolderForAdapterPosition(0)!!, rows.findViewHolderForAdapterPosition(1)!!)
        StubCloud.put(update, "true")
        order.click(R.id.toolbar_right_tv)
        idle()
        val sent = StubCloud.lastRequest(update)!!.postData["contacts"].toString()
        assertTrue(sent, Regex("Ann2.*\"sequence\":10.*Ann1.*\"sequence\":20").containsMatchIn(sent))
        assertTrue(order.isFinishing)
    }

    @Test
    fun aDeleteFailingWithNoMessageKeepsTheRow() {
        val order = route(openList(3), "emergencyOrder")
        val rows = order.findViewById<SwipeMenuRecyclerView>(R.id.emergency_order_recycler_view)
        // A failed remove with no code and no message leaves all three rows in place.
        StubCloud.putError(remove, null, null)
        rows.clickMenuItem(2, 0)
        idle()
        assertEquals(3, rows.adapter!!.itemCount)
    }
}
