/*
 * Builds the message-center entry of the tab bar: a tab item with a localized title, two-state
 * title colors and a two-state icon, plus a new MsgCenterFragment as the tab's page. Icon
 * drawables and title colors are first looked up by name in the host app package, so the app can
 * override them. When a name is absent, they fall back to this module's own resources.
 */
package com.tuya.smart.msgcenter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tuya.smart.api.tab.ITabGetter
import com.tuya.smart.msgcenter.ui.fragment.MsgCenterFragment
import unnamed.MsgCenterResources
import unnamed.TabDrawableUtils
import unnamed.TabItemUiFactory

class MsgCenterTabGetter : ITabGetter {
    override fun getTabView(context: Context): View {
        val mTabItemUi = TabItemUiFactory.getInstance().createTabItemUi(context)
        mTabItemUi.setTitle(context.resources.getString(MsgCenterResources.string.home_security_tab_message))
        //tab icon
        val textDrawable: Drawable?
        val normalColorId = context.resources.getIdentifier("tabconfig_ty_nav_message_normal", "drawable", context.packageName)
        val selectedColorId = context.resources.getIdentifier("tabconfig_ty_nav_message_selected", "drawable", context.packageName)
        val tabBarTextNormal = context.resources.getIdentifier("tab_text_normal_color", "color", context.packageName)
        val tabBarTextSelected = context.resources.getIdentifier("tab_text_select_color", "color", context.packageName)
        // Both icon ids must resolve. If only one does, the override is dropped entirely and the
        // module's icons are used.
        textDrawable = if (normalColorId == 0 || selectedColorId == 0)
            null
        else {
            TabDrawableUtils.createStateDrawable(context, normalColorId, selectedColorId)
        }
        // The same all-or-nothing rule applies to the two title colors.
        if (tabBarTextNormal == 0 || tabBarTextSelected == 0) {
            mTabItemUi.setTitleColors(ContextCompat.getColor(context, MsgCenterResources.color.color_88888c), ContextCompat.getColor(context, MsgCenterResources.color.color_000000))
        } else {
            mTabItemUi.setTitleColors(ContextCompat.getColor(context, tabBarTextNormal), ContextCompat.getColor(context, tabBarTextSelected))
        }

        if (textDrawable != null) {
            mTabItemUi.setIconDrawable(textDrawable)
        } else {
            mTabItemUi.setIconDrawable(TabDrawableUtils.createStateDrawable(context, MsgCenterResources.drawable.msgcenter_ic_tab_msg_normal, MsgCenterResources.drawable.msgcenter_ic_tab_msg_selected));
        }
        return mTabItemUi.getContentView()
    }

    override fun getTabFragment(): Fragment {
        return MsgCenterFragment.Companion.newInstance()
    }

}
