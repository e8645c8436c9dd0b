/*
 * Copies the security tab's resource ids from R into nested objects: StringRes, Id, Layout, Style,
 * Drawable, ColorRes, DrawableRes and Styleable. Each field equals the R entry of the same name.
 * @JvmField turns each one into a static field, so Java reads Res.Id.tv_empty directly. Each
 * nested object reads its values from R when it is first used.
 */
package unnamed

/**
 * Thin names for values of R used by the security tab.
 */
object Res {
    /**
     * String ids, to be resolved with Context.getString; app_scheme is read the same way as the
     * rest.
     */
    object StringRes {
        @JvmField val home_security_tab_arm = R.string.home_security_tab_arm
        @JvmField val ty_member_not_operate = R.string.ty_member_not_operate
        @JvmField val home_security_protect_staying = R.string.home_security_protect_staying
        @JvmField val home_security_protect_leaving = R.string.home_security_protect_leaving
        @JvmField val hs_protect_alarm_in = R.string.hs_protect_alarm_in
        @JvmField val hs_device_offline = R.string.hs_device_offline
        @JvmField val app_scheme = R.string.app_scheme
        @JvmField val hs_add_favorite = R.string.hs_add_favorite
    }

    /**
     * View ids for findViewById. A view id is not tied to one layout, so the same value is found
     * in any inflated tree that declares it.
     */
    object Id {
        @JvmField val tv_empty = R.id.tv_empty
        @JvmField val rv_favorite = R.id.rv_favorite
        @JvmField val rv_camera = R.id.rv_camera
        @JvmField val empty_bottom = R.id.empty_bottom
        @JvmField val tv_see_all = R.id.tv_see_all
        @JvmField val empty_group = R.id.empty_group
        @JvmField val cl_device = R.id.cl_device
        @JvmField val tv_camera_title = R.id.tv_camera_title
        @JvmField val view_empty = R.id.view_empty
        @JvmField val camera_group = R.id.camera_group
        @JvmField val cl_content = R.id.cl_content
        @JvmField val mAbnormalDevIconIv = R.id.mAbnormalDevIconIv
        @JvmField val mAbnormalDevNameTv = R.id.mAbnormalDevNameTv
        @JvmField val mAbnormalDevStateTv = R.id.mAbnormalDevStateTv
        @JvmField val armed_gateway_ok_tv = R.id.armed_gateway_ok_tv
        @JvmField val armed_gateway_rv = R.id.armed_gateway_rv
        @JvmField val armed_gateway_title_tv = R.id.armed_gateway_title_tv
    }

    object Layout {
        @JvmField val armed_fragment_favorite_device_list = R.layout.armed_fragment_favorite_device_list
        @JvmField val armed_item_camera = R.layout.armed_item_camera
        @JvmField val armed_item_abnormal_devices = R.layout.armed_item_abnormal_devices
        @JvmField val armed_layout_gataway_content = R.layout.armed_layout_gataway_content
    }

    object Style {
        @JvmField val home_armed_alert_dialog_style = R.style.home_armed_alert_dialog_style
    }

    /**
     * Drawable and DrawableRes are separate objects. The default device icon is here, while the
     * tab icons are under DrawableRes.
     */
    object Drawable {
        @JvmField val armed_dev_default_icon = R.drawable.armed_dev_default_icon
    }

    /**
     * These are color resource ids, not ARGB values, so resolve them with ContextCompat.getColor
     * before use.
     */
    object ColorRes {
        @JvmField val color_88888c = R.color.color_88888c
        @JvmField val black = R.color.black
    }

    object DrawableRes {
        @JvmField val armed_tab_normal = R.drawable.armed_tab_normal
        @JvmField val armed_tab_selected = R.drawable.armed_tab_selected
    }

    /**
     * CircleProgressBar is R's array of attribute ids for that styleable. Each CircleProgressBar_
     * field is an index into that array, used with the TypedArray that obtainStyledAttributes
     * returns, as in getDimension(Res.Styleable.CircleProgressBar_arcWidth, fallback). These
     * indexes are valid only for this array, not for VerticalScrollTextView.
     */
    object Styleable {
        /**
         * This is the same array object as R.styleable.CircleProgressBar, not a copy; writing into
         * it changes R's array as well.
         */
        @JvmField val CircleProgressBar = R.styleable.CircleProgressBar
        @JvmField val CircleProgressBar_antiAlias = R.styleable.CircleProgressBar_antiAlias
        @JvmField val CircleProgressBar_value = R.styleable.CircleProgressBar_value
        @JvmField val CircleProgressBar_maxValue = R.styleable.CircleProgressBar_maxValue
        @JvmField val CircleProgressBar_arcWidth = R.styleable.CircleProgressBar_arcWidth
        @JvmField val CircleProgressBar_startAngle = R.styleable.CircleProgressBar_startAngle
        @JvmField val CircleProgressBar_sweepAngle = R.styleable.CircleProgressBar_sweepAngle
        @JvmField val CircleProgressBar_arcColors = R.styleable.CircleProgressBar_arcColors
        @JvmField val CircleProgressBar_bgArcColor = R.styleable.CircleProgressBar_bgArcColor
        @JvmField val CircleProgressBar_bgArcWidth = R.styleable.CircleProgressBar_bgArcWidth
        @JvmField val CircleProgressBar_animTime = R.styleable.CircleProgressBar_animTime
        /**
         * A second styleable array. Its vst_ indexes must be used only with the TypedArray
         * obtained for this array.
         */
        @JvmField val VerticalScrollTextView = R.styleable.VerticalScrollTextView
        @JvmField val VerticalScrollTextView_vst_sleepTime = R.styleable.VerticalScrollTextView_vst_sleepTime
        @JvmField val VerticalScrollTextView_vst_animDuration = R.styleable.VerticalScrollTextView_vst_animDuration
        @JvmField val VerticalScrollTextView_vst_scrollOrientation = R.styleable.VerticalScrollTextView_vst_scrollOrientation
        @JvmField val VerticalScrollTextView_vst_textSize = R.styleable.VerticalScrollTextView_vst_textSize
        @JvmField val VerticalScrollTextView_vst_textColor = R.styleable.VerticalScrollTextView_vst_textColor
        @JvmField val VerticalScrollTextView_vst_singleLine = R.styleable.VerticalScrollTextView_vst_singleLine
    }
}
