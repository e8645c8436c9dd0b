/*
 * Copies the message-center module's resource ids from R into nested objects named like R's own
 * classes, so MsgCenterResources.color.white holds the same value as R.color.white. @JvmField
 * turns each property into a plain static field, so Java reads
 * MsgCenterResources.id.msgcenter_calendar_sure_tv directly, with no getter call. Each nested
 * object reads its values from R when it is first used.
 */
package unnamed

/**
 * Thin names for the message-center module's values of R.
 */
object MsgCenterResources {
    /**
     * These are color resource ids, not ARGB values, so resolve them with ContextCompat.getColor
     * before passing them to setTextColor.
     */
    object color {
        @JvmField
        val color_000000 = R.color.color_000000
        @JvmField
        val color_88888c = R.color.color_88888c
        @JvmField
        val color_A2A3AA = R.color.color_A2A3AA
        @JvmField
        val white = R.color.white
    }
    /**
     * Drawable ids, for use with setImageResource or a selector. The normal and selected entries
     * are two separate resources with separate ids.
     */
    object drawable {
        @JvmField
        val msgcenter_ic_tab_msg_normal = R.drawable.msgcenter_ic_tab_msg_normal
        @JvmField
        val msgcenter_ic_tab_msg_selected = R.drawable.msgcenter_ic_tab_msg_selected
    }
    object id {
        @JvmField
        val msgcenter_calendar_back_tv = R.id.msgcenter_calendar_back_tv
        @JvmField
        val msgcenter_calendar_next_tv = R.id.msgcenter_calendar_next_tv
        @JvmField
        val msgcenter_calendar_pre_tv = R.id.msgcenter_calendar_pre_tv
        @JvmField
        val msgcenter_calendar_sure_tv = R.id.msgcenter_calendar_sure_tv
    }
    object layout {
        @JvmField
        val msgcenter_dialog_select_date = R.layout.msgcenter_dialog_select_date
    }
    /**
     * String ids, to be resolved with Context.getString or passed to TextView.setText(int).
     */
    object string {
        @JvmField
        val home_security_tab_message = R.string.home_security_tab_message
        @JvmField
        val hs_currency = R.string.hs_currency
        @JvmField
        val hs_msg_collect = R.string.hs_msg_collect
        @JvmField
        val hs_security = R.string.hs_security
        @JvmField
        val hs_video = R.string.hs_video
    }
    /**
     * Style ids, passed to a Dialog constructor as its theme or set as a window's animation style.
     */
    object style {
        @JvmField
        val msgcenter_alert_dialog_style = R.style.msgcenter_alert_dialog_style
        @JvmField
        val msgcenter_dialog_animations = R.style.msgcenter_dialog_animations
    }
}
