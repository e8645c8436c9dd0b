/*
 * Gives the home page device lists short names for their resources, such as
 * HomepageRes.Id.tv_dev_name in place of R.id.tv_dev_name. Each nested object reads its values
 * from R when it is first used. These properties have no @JvmField, so Java callers reach them
 * through getters.
 */
package unnamed

/**
 * Thin names for the R values the home page's device lists use.
 */
object HomepageRes {
    /**
     * View ids of a device row: name, icon, card, room, container, BLE online status and check
     * box.
     */
    object Id {
        val tv_dev_name = R.id.tv_dev_name
        val iv_dev_icon = R.id.iv_dev_icon
        val cv_dev_item = R.id.cv_dev_item
        val tv_dev_room = R.id.tv_dev_room
        val cl_item = R.id.cl_item
        val iv_ble_online_status = R.id.iv_ble_online_status
        val cb_item_checked = R.id.cb_item_checked
    }

    /**
     * Drawables for the default device icon, the group background, the selected and unselected
     * stars, the check states and the BLE online and offline marks.
     */
    object Drawable {
        val homepage_dev_default_icon = R.drawable.homepage_dev_default_icon
        val homepage_white_item_group = R.drawable.homepage_white_item_group
        val homepage_device_selected_star = R.drawable.homepage_device_selected_star
        val homepage_device_unselected_star = R.drawable.homepage_device_unselected_star
        val uispecs_svg_unchecked = R.drawable.uispecs_svg_unchecked
        val uispecs_svg_checked = R.drawable.uispecs_svg_checked
        val homepage_base_ble_online = R.drawable.homepage_base_ble_online
        val homepage_base_ble_offline = R.drawable.homepage_base_ble_offline
    }

    object ColorRes {
        val primary_button_bg_color = R.color.primary_button_bg_color
        val white = R.color.white
        val dev_card_shadow = R.color.dev_card_shadow
    }

    /**
     * Dimension resources, each named by its dp size.
     */
    object Dimen {
        val dp_0 = R.dimen.dp_0
        val dp_1 = R.dimen.dp_1
        val dp_4 = R.dimen.dp_4
        val dp_8 = R.dimen.dp_8
    }

    object Layout {
        val homepage_device_management_item_dev_few_na = R.layout.homepage_device_management_item_dev_few_na
    }
}
