/*
 * Drives MultiLangSelectAdapter inside a real RecyclerView under Robolectric. It binds two
 * languages and checks that the check icon starts on the system-language row. It then taps the
 * English row and checks what was stored, that the icon moved, and that the listener heard exactly
 * one selection.
 */
package com.tuya.smart.multilingual

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.multilingual.adapter.MultiLangSelectAdapter
import com.tuya.smart.multilingual.bean.LanguageBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class MultiLangSelectAdapterTest {

    @Test
    fun tappingALanguageSavesItAndMovesTheCheckMark() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        val adapter = MultiLangSelectAdapter(activity)
        var selected = 0
        adapter.setOnItemClickListener(object : MultiLangSelectAdapter.OnItemClickListener {
            override fun onLanguageSelected() { selected++ }
            override fun onDebugSwitchChanged(checked: Boolean) {}
            override fun onSwitchToReleaseClick() {}
            override fun onWordsGetClick() {}
            override fun onWordsLookClick() {}
        })
        list.adapter = adapter
        // The first bean carries "auto" as its code and region. The test reads rows 1 and 2 for
        // these two beans, so the adapter puts one row ahead of the languages.
        adapter.setLanguages(listOf(LanguageBean("Use the system language", "auto", "auto"), LanguageBean("English", "en", "US")))
        // Runs queued main-looper work so the list lays out and binds its rows before getChildAt
        // reads them.
        shadowOf(Looper.getMainLooper()).idle()
        fun checks() = (1..2).map { list.getChildAt(it).findViewById<View>(R.id.iv_lang_check).visibility }
        assertEquals(listOf(View.VISIBLE, View.GONE), checks())

        list.getChildAt(2).findViewById<View>(R.id.rl_item_language).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The choice is stored as name, code and region joined by "&&", so the English bean gives
        // English&&en&&US. Picking a concrete language also clears the auto flag, which is read
        // with default true so that a missing key fails the check.
        assertEquals("English&&en&&US", StorageHelper.getStringValue("saved_language_locale", ""))
        assertEquals(false, StorageHelper.getBooleanValue("saved_language_is_auto", true))
        assertEquals(listOf(View.GONE, View.VISIBLE), checks())
        assertEquals(1, selected)
    }
}
