/*
 * Boots the app from its manifest under Robolectric. It checks that the application class and
 * MicroContext match, and that the launcher is FamilyHomeActivity with its title. It also checks
 * that recreating the launcher leaves one tab fragment.
 */
package unnamed

import com.tuya.smart.hometab.activity.FamilyHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun manifestStartsTheApplicationThenTheLauncher() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(SecurityApplication::class.java, app.javaClass)
        assertSame(app, MicroContext.getApplication())
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(FamilyHomeActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(FamilyHomeActivity::class.java, intent).setup().get()
        assertEquals("Home Security", activity.title)
    }

    @Test
    fun aRecreatedLauncherShowsOneFragmentATab() {
        val controller = Robolectric.buildActivity(FamilyHomeActivity::class.java).setup()
        controller.recreate()
        // After recreate, a restored fragment and a newly added one would share this container, so
        // exactly one there means no duplicate tab.
        val tabs = controller.get().supportFragmentManager.fragments.filter { it.id == R.id.home_tab_content }
        assertEquals(1, tabs.size)
    }
}
