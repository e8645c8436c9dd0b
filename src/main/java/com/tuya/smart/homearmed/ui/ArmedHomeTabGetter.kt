/*
 * Builds the armed-home navigation tab's view and supplies the fragment shown for that tab.
 * getTabView creates a tab item, sets its title, then looks up icon and title-colour resources by
 * name in the context's package, using the module's own resources whenever either resource of a
 * pair is not found. getTabFragment creates a new ArmedHomeFragment on each call.
 */
package com.tuya.smart.homearmed.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.tuya.smart.api.tab.ITabGetter
import com.tuya.smart.homearmed.ui.fragment.ArmedHomeFragment

import unnamed.Res
import unnamed.TabDrawableUtils
import unnamed.TabItemUiFactory

class ArmedHomeTabGetter : ITabGetter {

    override fun getTabView(context: Context): View {
        val tabItemUi = TabItemUiFactory.getInstance().createTabItemUi(context)
        tabItemUi.setTitle(context.resources.getString(Res.StringRes.home_security_tab_arm))
        // Tab config resources may be supplied by the host app; fall back to the module's own when absent
        val resourceId = context.resources.getIdentifier(
            "tabconfig_ty_nav_security_normal",
            "drawable",
            context.packageName
        )
        // getIdentifier returns 0 when no resource has that name and type, so each pair is used
        // only if both of its lookups succeed; for example, a found normal icon with a missing
        // selected icon makes both module icons be used.
        val selectId = context.resources.getIdentifier(
            "tabconfig_ty_nav_security_selected",
            "drawable",
            context.packageName
        )
        val normalColorId = context.resources.getIdentifier(
            "tab_text_normal_color",
            "color",
            context.packageName
        )
        val selectColorId = context.resources.getIdentifier(
            "tab_text_select_color",
            "color",
            context.packageName
        )
        // Stays null unless both drawable lookups succeeded, which is what picks the fallback
        // branch below.
        val iconDrawable: Drawable?
        if (resourceId != 0 && selectId != 0) {
            iconDrawable = TabDrawableUtils.createStateDrawable(context, resourceId, selectId)
        } else {
            iconDrawable = null
        }

        if (normalColorId != 0 && selectColorId != 0) {
            tabItemUi.setTitleColors(ContextCompat.getColor(context, normalColorId), ContextCompat.getColor(context, selectColorId))
        } else {
            // The fallback colours are color_88888c for the unselected title and black for the
            // selected one.
            tabItemUi.setTitleColors(
                ContextCompat.getColor(context, Res.ColorRes.color_88888c),
                ContextCompat.getColor(context, Res.ColorRes.black)
            )
        }

        if (iconDrawable != null) {
            // The state drawable switches between the normal and selected icons.
            tabItemUi.setIconDrawable(iconDrawable)
        } else {
            tabItemUi.setIconDrawable(
                TabDrawableUtils.createStateDrawable(
                    context, Res.DrawableRes.armed_tab_normal,
                    Res.DrawableRes.armed_tab_selected
                )
            )
        }
        // Only the content view is returned; the tabItemUi wrapper is not kept by this class.
        return tabItemUi.getContentView()
    }

    override fun getTabFragment(): Fragment {
        // Each call returns a fresh fragment instance rather than a cached one.
        return ArmedHomeFragment.newInstance()
    }
}
