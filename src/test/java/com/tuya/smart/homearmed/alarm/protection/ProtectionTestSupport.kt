package com.tuya.smart.homearmed.alarm.protection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.hometab.activity.FamilyHomeActivity
import com.tuya.smart.sdk.bean.DeviceBean
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.MicroServiceManager
import unnamed.UrlRouter

/** Home 1 ("Home") with the user in this role and these devices, and the launcher to route from. */
fun startHome(role: Int = 2, devices: List<DeviceBean> = emptyList()): Activity {
    // Cleared first so stubs and home data from an earlier test do not carry over.
    StubCloud.reset()
    TuyaHomeSdk.getDataInstance().clear()
    TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply {
        homeId = 1; name = "Home"; this.role = role; deviceList = ArrayList(devices)
    })
    (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService)
        .setCurrentHome(1, "Home")
    return Robolectric.buildActivity(FamilyHomeActivity::class.java).setup().get()
}

/**
 * Runs every task queued on the main looper; tests call it after each action whose result is
 * posted there.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Builds the screen the last route or click of [from] started, with that intent. */
fun next(from: Activity): Activity {
    // Fails with "nothing started" here rather than on a null later.
    val intent = shadowOf(from).nextStartedActivity ?: error("nothing started")
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    // Idles once after setup so work posted during creation is done before the test reads views.
    return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
}

/** Opens the screen of this route key from [from], as the app's callers do. */
fun route(from: Activity, key: String, bundle: Bundle? = null, requestCode: Int = 0): Activity {
    // The router starts the screen on [from], and next() then builds it from that intent.
    UrlRouter.execute(UrlRouter.makeBuilder(from, key, bundle, requestCode))
    return next(from)
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * Null when the intent names no explicit component.
 */
fun Intent.target() = component?.className

/** Taps the country at [position] on the country list [from] opened for a result, and hands the pick back to [from]. */
fun pickCountry(from: Activity, position: Int = 0) {
    // The country page's content view must hold a ListView as its first child.
    val page = next(from)
    (page.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.widget.ListView).performItemClick(null, position, 0)
    // Robolectric does not deliver results between activities, so the pick is handed back to
    // [from] by hand.
    shadowOf(from).receiveResult(page.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    idle()
}
