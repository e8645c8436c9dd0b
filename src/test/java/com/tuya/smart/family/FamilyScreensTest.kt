/*
 * Robolectric tests that walk the home-management screens end to end over in-memory SDK data and
 * canned cloud replies. They cover settings, rooms, members, invitations and the no-home page.
 * settings() seeds home 1 and opens its settings screen. Each later screen comes from next(),
 * which takes the activity the previous screen started. idle() follows every action that posts
 * work, so the UI and the stored data can be checked.
 */
package com.tuya.smart.family

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.sdk.home.bean.InviteMessageBean
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.family.activity.FamilySettingActivity
import com.tuya.smart.family.api.AbsFamilyBusinessService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.MemberBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.homearmed.alarm.protection.click
import com.tuya.smart.homearmed.alarm.protection.idle
import com.tuya.smart.homearmed.alarm.protection.next
import com.tuya.smart.homearmed.alarm.protection.pickCountry
import com.tuya.smart.homearmed.alarm.protection.route
import com.tuya.smart.homearmed.alarm.protection.startHome
import com.tuya.smart.homearmed.alarm.protection.text
import com.tuya.smart.login.base.bean.CountryRespBean
import com.tuya.smart.login.base.utils.CountryUtils
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import com.tuya.smart.sdk.TuyaSdk
import unnamed.LocationSettingEvent
import unnamed.MicroServiceManager
import unnamed.NoFamilyExitEvent
import unnamed.PageCloseNotice
import unnamed.R
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FamilyScreensTest {

    /** Home 1 with rooms Hall (holding the lamp) and Kitchen, member Ann, and its settings open. */
    private fun settings(role: Int = 2): Activity {
        // The lamp instance is kept so the same object can be put in the Hall room's device list,
        // while the Fan stays in no room.
        val lamp = DeviceBean().apply { devId = "d1"; name = "Lamp" }
        // role is passed to startHome. The tests use 2 for a home whose remove button dismisses
        // it, and 0 for one whose remove button leaves it.
        val home = startHome(role, devices = listOf(lamp, DeviceBean().apply { devId = "d2"; name = "Fan" }))
        listOf(11L to "Hall", 12L to "Kitchen").forEach { (id, n) ->
            val room = RoomBean().apply { roomId = id; name = n; if (id == 11L) deviceList.add(lamp) }
            // Tests read rooms both by id through getRoomBean and through the home's room list, so
            // each room is added to both.
            TuyaHomeSdk.getDataInstance().putRoom(room)
            TuyaHomeSdk.getDataInstance().getHomeBean(1).rooms.add(room)
        }
        TuyaHomeSdk.getMemberInstance().putMembers(1, arrayListOf(MemberBean().apply { memberId = 21; homeId = 1; nickName = "Ann" }))
        return Robolectric.buildActivity(FamilySettingActivity::class.java, Intent(home, FamilySettingActivity::class.java)).setup().get().also { idle() }
    }

    /**
     * Reads a list's rows and expects every child to be a TextView; any other child type throws
     * ClassCastException.
     */
    private fun Activity.rows(id: Int) = findViewById<LinearLayout>(id).let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } }

    private fun rooms() = TuyaHomeSdk.getDataInstance().getHomeBean(1).rooms.map { it.name }

    /**
     * Returns a button of the most recent alert dialog, so it must be called after that dialog has
     * been shown.
     */
    private fun dialogButton(which: Int) = ShadowAlertDialog.getLatestAlertDialog().getButton(which)

    @Test
    fun familySettingsShowTheCurrentHomeAndRenameIt() {
        val screen = settings()
        assertEquals("Home", screen.text(R.id.family_setting_name_et))
        assertEquals("2 rooms", screen.text(R.id.family_setting_rooms_tv))
        assertEquals(listOf("Ann"), screen.rows(R.id.family_setting_members_ll).map { it.text.toString() })
        screen.findViewById<EditText>(R.id.family_setting_name_et).setText("Villa")
        screen.click(R.id.family_setting_rename_tv)
        idle()
        // Renaming must update both the stored home name and the activity title.
        assertEquals("Villa", TuyaHomeSdk.getDataInstance().getHomeBean(1).name)
        assertEquals("Villa", screen.title)
    }

    @Test
    fun membersAreRemovedInvitedAndTheHomeRemoved() {
        val screen = settings()
        // A long press on the only member row removes that member, so the list drops to no rows.
        screen.rows(R.id.family_setting_members_ll)[0].performLongClick()
        idle()
        assertEquals(0, screen.rows(R.id.family_setting_members_ll).size)

        // With no invitation stored, the invite button only shows a toast. Once an invitation is
        // put, the same button starts a share chooser.
        screen.click(R.id.family_setting_invite_tv)
        idle()
        assertEquals("no invitation of home 1", ShadowToast.getTextOfLatestToast())
        TuyaHomeSdk.getMemberInstance().putInvitation(1, InviteMessageBean().apply { invitationCode = "K7" })
        screen.click(R.id.family_setting_invite_tv)
        idle()
        // The started activity is the chooser; its EXTRA_INTENT holds the share intent that
        // carries the code.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Join my home Home with the invitation code K7", share.getStringExtra(Intent.EXTRA_TEXT))

        // Clearing first means the assertion sees only the action caused by the remove click.
        TuyaHomeSdk.deviceActions.clear()
        screen.click(R.id.family_setting_remove_tv)
        idle()
        assertTrue(screen.isFinishing)
        assertEquals(null, TuyaHomeSdk.getDataInstance().getHomeBean(1))
        assertEquals(listOf("dismissHome 1"), TuyaHomeSdk.deviceActions)
    }

    @Test
    fun aMemberLeavesTheHomeInsteadOfRemovingIt() {
        val screen = settings(0)
        TuyaHomeSdk.deviceActions.clear()
        screen.click(R.id.family_setting_remove_tv)
        idle()
        assertTrue(screen.isFinishing)
        assertEquals(listOf("leaveHome 1"), TuyaHomeSdk.deviceActions)
    }

    @Test
    fun roomsAreSortedAddedAndRemoved() {
        val screen = settings()
        screen.click(R.id.family_setting_rooms_tv)
        val manage = next(screen)
        // Long-pressing row 1 (Kitchen) moves it first. Both the list on screen and the stored
        // room order must then read Kitchen, Hall.
        manage.rows(R.id.room_manage_list_ll)[1].performLongClick()
        idle()
        assertEquals(listOf("Kitchen", "Hall"), manage.rows(R.id.room_manage_list_ll).map { it.text.toString() })
        assertEquals(listOf("Kitchen", "Hall"), rooms())

        manage.click(R.id.room_manage_add_tv)
        val add = next(manage)
        assertEquals("Add room", add.title)
        add.findViewById<EditText>(R.id.update_name_et).setText("Office")
        add.click(R.id.update_name_save_tv)
        idle()
        assertTrue(add.isFinishing)
        // The new room is appended after the existing rooms. The settings screen behind it also
        // updates its count to 3.
        assertEquals(listOf("Kitchen", "Hall", "Office"), rooms())
        assertEquals("3 rooms", screen.text(R.id.family_setting_rooms_tv))

        // After the reorder, index 1 is Hall.
        manage.rows(R.id.room_manage_list_ll)[1].performClick()
        val hall = next(manage)
        hall.click(R.id.room_setting_delete_tv)
        idle()
        assertTrue(hall.isFinishing)
        assertEquals(listOf("Kitchen", "Office"), rooms())
        assertEquals("2 rooms", screen.text(R.id.family_setting_rooms_tv))
    }

    @Test
    fun aRoomsDevicesAreMovedInAndOut() {
        val screen = settings()
        screen.click(R.id.family_setting_rooms_tv)
        val manage = next(screen)
        manage.rows(R.id.room_manage_list_ll)[0].performClick()
        val hall = next(manage)
        assertEquals("Hall", hall.text(R.id.room_setting_name_tv))
        assertEquals(listOf("Lamp"), hall.rows(R.id.room_setting_in_ll).map { it.text.toString() })
        // Tapping the out list's only row (Fan) moves it in. Tapping the in list's first row
        // (Lamp) then moves it out, leaving only Fan.
        hall.rows(R.id.room_setting_out_ll)[0].performClick()
        hall.rows(R.id.room_setting_in_ll)[0].performClick()
        assertEquals(listOf("Fan"), hall.rows(R.id.room_setting_in_ll).map { it.text.toString() })
        hall.click(R.id.room_setting_save_tv)
        idle()
        assertTrue(hall.isFinishing)
        // Nothing is stored until Save is tapped; after that, room 11 holds just d2.
        assertEquals(listOf("d2"), TuyaHomeSdk.getDataInstance().getRoomBean(11).deviceList.map { it.devId })
    }

    @Test
    fun aMemberIsAddedByAccountWithThePickedRooms() {
        // The first entry gets the default locale's region, and the screen is expected to
        // preselect it; pickCountry with index 1 then chooses Germany.
        CountryUtils.setCountryList(listOf(CountryRespBean("1", "", "United States", Locale.getDefault().country), CountryRespBean("49", "", "Germany", "DE")))
        val screen = settings()
        screen.click(R.id.family_setting_add_member_tv)
        val add = next(screen)
        assertEquals("Home", add.title)
        assertEquals("United States +1", add.text(R.id.add_member_country_tv))
        add.click(R.id.add_member_country_tv)
        pickCountry(add, 1)
        assertEquals("Germany +49", add.text(R.id.add_member_country_tv))

        // With the rights-switch reply set to true, tapping the rights row shows a dialog whose
        // positive button opens the room picker.
        StubCloud.put("tuya.m.location.member.auth.switch", "true")
        add.click(R.id.add_member_rights_tv)
        idle()
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val pick = next(add)
        val boxes = pick.findViewById<LinearLayout>(R.id.room_pick_list_ll).let { l -> (0 until l.childCount).map { l.getChildAt(it) as CheckBox } }
        assertEquals(listOf("Hall", "Kitchen"), boxes.map { it.text.toString() })
        boxes[0].isChecked = true
        pick.click(R.id.room_pick_save_tv)
        idle()
        assertTrue(pick.isFinishing)
        // The picker's result intent is fed back to the add screen with request code 2. The add
        // screen should then show one picked room.
        shadowOf(add).callOnActivityResult(2, Activity.RESULT_OK, shadowOf(pick).resultIntent)
        idle()
        assertEquals("Rooms: 1, scenes: 0", add.text(R.id.add_member_rights_tv))

        add.findViewById<EditText>(R.id.add_member_account_et).setText("bob@example.com")
        add.click(R.id.add_member_save_tv)
        idle()
        assertTrue(add.isFinishing)
        assertEquals("Member added", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Ann", "bob@example.com"), screen.rows(R.id.family_setting_members_ll).map { it.text.toString() })
        var added: MemberBean? = null
        // The member query answers through a callback, so the last member is captured there and
        // read after idle.
        TuyaHomeSdk.getMemberInstance().queryMemberList(1, object : com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback {
            override fun onSuccess(members: List<MemberBean>) { added = members.last() }
            override fun onError(errorCode: String, errorMessage: String) {}
        })
        idle()
        assertEquals("49", added!!.countryCode)
    }

    @Test
    fun anAccountNeedsACountryAndTheRightsSwitchIsAskedOnce() {
        // An empty country list leaves no country selected. Saving with only an account must then
        // show the error toast and keep the screen open.
        CountryUtils.setCountryList(emptyList())
        val screen = settings()
        screen.click(R.id.family_setting_add_member_tv)
        val add = next(screen)
        add.findViewById<EditText>(R.id.add_member_account_et).setText("bob@example.com")
        add.click(R.id.add_member_save_tv)
        idle()
        assertEquals("Enter the member's account and country", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)

        add.click(R.id.add_member_rights_tv)
        idle()
        // With no stubbed reply, the first tap shows no dialog. After a true reply is registered,
        // the second tap still shows none, and only one switch request is counted in total.
        assertFalse(dialogButton(DialogInterface.BUTTON_POSITIVE).isShown)
        StubCloud.put("tuya.m.location.member.auth.switch", "true")
        add.click(R.id.add_member_rights_tv)
        idle()
        assertFalse(dialogButton(DialogInterface.BUTTON_POSITIVE).isShown)
        assertEquals(1, StubCloud.requests().count { it.apiName == "tuya.m.location.member.auth.switch" })
    }

    @Test
    fun theNoHomePageOffersEachInvitationAndClosesOnJoining() {
        val home = startHome()
        // The two invitations are offered one at a time. Declining Beach shows Lake, and accepting
        // Lake closes the page and makes home 9 current.
        TuyaHomeSdk.getMemberInstance().putUserInvitations(listOf(8L to "Beach", 9L to "Lake").map { (id, n) -> HomeBean().apply { homeId = id; name = n } })
        val page = route(home, "familyAction", Bundle().apply { putString("action", "no_family") })
        idle()
        val business = MicroServiceManager.getInstance().findService(AbsFamilyBusinessService::class.java.name) as AbsFamilyBusinessService
        assertTrue(business.noFamilyActivityInTop())
        assertEquals("You are invited to Beach", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        dialogButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals("You are invited to Lake", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(page.isFinishing)
        assertEquals(9L, (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService).currentHomeId)
    }

    @Test
    fun onlyTheHomeLocationSettingReloadsTheRooms() {
        val screen = settings()
        screen.click(R.id.family_setting_rooms_tv)
        val manage = next(screen)
        // Attic is added straight to the stored list without notifying the screen, so only a
        // reload can make it appear.
        TuyaHomeSdk.getDataInstance().getHomeBean(1).rooms.add(RoomBean().apply { roomId = 13; name = "Attic" })
        // Event 50002 must not reload the rooms. Only 10001 reloads them, which brings the row
        // count to three.
        TuyaSdk.getEventBus().post(LocationSettingEvent(50002))
        idle()
        assertEquals(2, manage.rows(R.id.room_manage_list_ll).size)
        TuyaSdk.getEventBus().post(LocationSettingEvent(10001))
        idle()
        assertEquals(3, manage.rows(R.id.room_manage_list_ll).size)
    }

    @Test
    fun theNoHomePageClosesOnAnExitOrACloseNotice() {
        val home = startHome()
        TuyaHomeSdk.getMemberInstance().putUserInvitations(emptyList())
        // Each event gets a fresh no-home page. The page must be finishing right after the post,
        // with no idle in between.
        listOf(NoFamilyExitEvent(), PageCloseNotice()).forEach { event ->
            val page = route(home, "familyAction", Bundle().apply { putString("action", "no_family") })
            TuyaSdk.getEventBus().post(event)
            assertTrue(page.isFinishing)
        }
    }
}
