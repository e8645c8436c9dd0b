/*
 * Checks two wheel picker pieces: GenericWheelAdapter showing an item as text, and
 * WheelDrawableFactory picking a drawable class by skin.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.TextView
import com.tuya.smart.homearmed.alarm.protection.widget.wheelview.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WheelPickerTest {

    @Test
    fun adapterShowsEachItemAsText() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = GenericWheelAdapter<Int>(context).apply { setData(listOf(5, 10)) }
        val row = adapter.getView(1, null, FrameLayout(context))
        // The text view is found by tag 101, not by id. Position 1 of [5, 10] shows "10".
        assertEquals("10", (row.findViewWithTag<TextView>(101)).text.toString())
    }

    @Test
    fun skinChoosesTheBackground() {
        val style = WheelView.WheelViewStyle()
        assertEquals(CommonWheelDrawable::class.java, WheelDrawableFactory.createDrawable(WheelView.Skin.Common, 10, 10, style, 3, 2).javaClass)
        assertEquals(HoloWheelDrawable::class.java, WheelDrawableFactory.createDrawable(WheelView.Skin.Holo, 10, 10, style, 3, 2).javaClass)
        // Skin.None gets the base WheelDrawable itself, not a subclass, since javaClass is
        // compared exactly.
        assertEquals(WheelDrawable::class.java, WheelDrawableFactory.createDrawable(WheelView.Skin.None, 10, 10, style, 3, 2).javaClass)
    }
}
