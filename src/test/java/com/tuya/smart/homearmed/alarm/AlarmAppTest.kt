/*
 * Robolectric test that two route keys of the alarm module each start their own screen through the
 * router, both run from one plain activity. The started intents are drained from its shadow until
 * none is left, and exactly two must appear in the order the existing comment describes.
 */
package com.tuya.smart.homearmed.alarm

import android.app.Activity
import com.tuya.smart.homearmed.alarm.dealercode.ManageDealerCodeActivity
import com.tuya.smart.homearmed.alarm.protection.ui.activity.SecurityManageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class AlarmAppTest {

    @Test
    fun ownKeysOpenTheirScreenAndProtectionKeysFallBackOpeningOnce() {
        // Started screens come back latest first.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(from, "manageDealerCode"))
        UrlRouter.execute(UrlRouter.makeBuilder(from, "securityManage"))
        // generateSequence stops at the first null from nextStartedActivity, so the list holds
        // every started intent; a third entry would mean a route started twice.
        val started = generateSequence { shadowOf(from).nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(listOf(SecurityManageActivity::class.java.name, ManageDealerCodeActivity::class.java.name), started)
    }
}
