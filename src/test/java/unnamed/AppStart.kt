package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start command (see README): boots the app from its manifest under Robolectric, the
 * Application first, then the launcher, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher is taken from the manifest, and the call fails here if there is none.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // visible() attaches the window, so the first screen is laid out before it is printed.
        val activity = Robolectric.buildActivity(launcher, intent).setup().visible().get()
        println("Application: ${app.javaClass.name}")
        println("Screen: ${launcher.name} \"${activity.title}\"")
        printTexts(activity.window.decorView, "  ")
    }

    private fun printTexts(view: View, indent: String) {
        // A hidden view is skipped along with everything under it.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        // Every level reuses the same indent, so the texts print as a flat list.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
