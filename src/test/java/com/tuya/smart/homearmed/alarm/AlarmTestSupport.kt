package com.tuya.smart.homearmed.alarm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import org.robolectric.RuntimeEnvironment
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.StubFamilyService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.MicroServiceManager
import unnamed.UrlRouter

/** Runs posted work (the cloud's answers, coroutines) until done() or a while has passed. */
fun settle(done: () -> Boolean = { false }) {
    // Up to 100 rounds of 5 ms; done() is checked after each idle so a test stops as soon as its
    // condition holds, and the default waits the full time.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(5)
    }
}

/** Clears the cloud and makes home 7 the current one. */
fun resetHome() {
    // Home 7 is what the alarm screens and AssociateCameraTest's cached home use.
    StubCloud.reset()
    (MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as StubFamilyService).setCurrentHome(7L, "Home")
}

/** Starts the screen with the extras its callers put, and lets its first requests answer. */
fun <A : Activity> start(type: Class<A>, vararg extras: Pair<String, Any>): A {
    val intent = Intent(RuntimeEnvironment.getApplication(), type)
    // Booleans and Ints keep their type; anything else arrives as a String extra.
    extras.forEach { (k, v) -> when (v) { is Boolean -> intent.putExtra(k, v); is Int -> intent.putExtra(k, v); else -> intent.putExtra(k, v.toString()) } }
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    settle()
    return activity
}

/** Opens the screen of this route key from a screen, as the app's callers do, and lets its first requests answer. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> open(route: String, vararg extras: Pair<String, Any>): A {
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    // bundleOf keeps each value's type, unlike start().
    UrlRouter.execute(UrlRouter.makeBuilder(from, route, bundleOf(*extras)))
    val intent = shadowOf(from).nextStartedActivity
    // The class comes from the intent, so A is only an unchecked cast; a wrong A fails where the
    // caller uses the result.
    val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
    settle()
    return activity
}

/**
 * The view type is taken from the call site without a check.
 */
fun <V : View> Activity.view(id: Int): V = findViewById(id)

/**
 * Null when the api was never called or the key was not sent.
 */
fun post(api: String, key: String): Any? = StubCloud.lastRequest(api)?.postData?.get(key)
