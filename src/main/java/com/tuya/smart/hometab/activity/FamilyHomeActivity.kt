/*
 * Builds the launcher screen: one tab view per ITabGetter in the bar, plus a fragment for each tab
 * that is created the first time that tab is picked. onCreate first reattaches fragments the
 * FragmentManager restored under the tag "home_tab_<index>". selectTab then hides every other
 * fragment and shows or adds the picked one in a single transaction. The same activity also keeps
 * the signed-in user and a flag that gates whether the side menu may open.
 */
package com.tuya.smart.hometab.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.api.tab.ITabGetter
import com.tuya.smart.homearmed.ui.ArmedHomeTabGetter
import com.tuya.smart.msgcenter.MsgCenterTabGetter
import unnamed.BaseActivity
import unnamed.R

/**
 * The launcher: the home screen that hosts the modules' tabs, each a tab view in the bar and a
 * fragment above it.
 */
class FamilyHomeActivity : BaseActivity() {

    /**
     * The order of this list sets both the order of tabs in the bar and the index used in each
     * fragment tag.
     */
    private val tabGetters: List<ITabGetter> = listOf(MsgCenterTabGetter(), ArmedHomeTabGetter())
    /**
     * A slot stays null until that tab's fragment is restored or first created.
     */
    private val fragments = arrayOfNulls<Fragment>(tabGetters.size)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_home)
        val bar = findViewById<LinearLayout>(R.id.home_tab_bar)
        tabGetters.forEachIndexed { index, getter ->
            fragments[index] = supportFragmentManager.findFragmentByTag("home_tab_$index")
            val tabView = getter.getTabView(this)
            tabView.setOnClickListener { selectTab(index) }
            // Each tab view gets width 0 and weight 1, so the bar splits its width evenly. For
            // example, two tabs each take half.
            bar.addView(tabView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // Every creation, including a restore, opens on tab 0.
        if (tabGetters.isNotEmpty()) selectTab(0)
    }

    private fun selectTab(index: Int) {
        val bar = findViewById<LinearLayout>(R.id.home_tab_bar)
        val transaction = supportFragmentManager.beginTransaction()
        // Hides each existing fragment except the target, so only one tab's content is visible
        // after the commit.
        fragments.forEachIndexed { i, fragment -> if (fragment != null && i != index) transaction.hide(fragment) }
        val selected = fragments[index]
        // The first pick of a tab creates its fragment through the getter. The fragment is stored
        // and tagged so that later picks and restores find it.
        if (selected == null) {
            val fragment = tabGetters[index].getTabFragment()
            fragments[index] = fragment
            transaction.add(R.id.home_tab_content, fragment, "home_tab_$index")
        } else {
            transaction.show(selected)
        }
        // commitNow applies the transaction before returning, so the fragments array and the
        // screen agree before the next selectTab call.
        transaction.commitNow()
        // Marks tab view i as selected when i equals index. This relies on the bar's children
        // being in the order onCreate added them.
        for (i in 0 until bar.childCount) bar.getChildAt(i).isSelected = i == index
    }

    private var user: User? = null
    private var menuShowing = false

    /** The signed-in user shown in the side menu. */
    fun updateUserInfo(user: User?) {
        this.user = user
    }

    fun setMenuShowing(showing: Boolean) {
        menuShowing = showing
        // Turning the flag off also hides the menu. Turning it on shows nothing until showMenu is
        // called.
        if (!showing) findViewById<View>(R.id.home_side_menu).visibility = View.GONE
    }

    /** Opens the side menu with the user's account, when it is set to show. */
    fun showMenu() {
        if (!menuShowing) return
        findViewById<TextView>(R.id.home_side_menu).apply {
            // Shows the email, falls back to the mobile number, and shows empty text when both are
            // null or no user is set.
            text = user?.email ?: user?.mobile ?: ""
            visibility = View.VISIBLE
        }
    }

    override fun getPageName() = "FamilyHomeActivity"
}
