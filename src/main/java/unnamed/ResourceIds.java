/*
 * Copies resource ids from R into nested classes, so ResourceIds.id.tv_title holds the same value
 * as R.id.tv_title. Most kinds have two groups: lowercase classes named like R's (id, layout,
 * string, color, drawable, dimen, style, styleable) and plural ones (Ids, Layouts, StringIds,
 * Drawables, Styles). Several entries appear in both groups, such as tv_title and toolbar in id
 * and Ids, and home_security_emergent_connect in string and StringIds; each copy holds the same
 * value. Fields are set when their nested class is first loaded.
 */
package unnamed;

/**
 * Thin names for values of R, as the screens name them.
 */
public final class ResourceIds {

    /**
     * View ids for findViewById. A view id is not tied to one layout, so the same value is found
     * in any inflated tree that declares it.
     */
    public static final class id {
        /**
         * Same value as Ids.tv_title; either path gives R.id.tv_title.
         */
        public static final int tv_title = R.id.tv_title;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_policy = R.id.tv_policy;
        public static final int tv_location = R.id.tv_location;
        public static final int tv_hosting_camera = R.id.tv_hosting_camera;
        public static final int tv_emergency = R.id.tv_emergency;
        public static final int tv_associate_camera = R.id.tv_associate_camera;
        /**
         * Same value as Ids.toolbar, since both read R.id.toolbar.
         */
        public static final int toolbar = R.id.toolbar;
        public static final int switch_hosting = R.id.switch_hosting;
        public static final int switch_btn = R.id.switch_btn;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int monitor_agreement_cb = R.id.monitor_agreement_cb;
        public static final int monitor_agreement_privacy_tv = R.id.monitor_agreement_privacy_tv;
        public static final int monitor_agreement_service_tv = R.id.monitor_agreement_service_tv;
        public static final int monitor_pro_mc_tv = R.id.monitor_pro_mc_tv;
        public static final int monitor_self_mc_tv = R.id.monitor_self_mc_tv;
        public static final int monitor_selfmc_submit_tv = R.id.monitor_selfmc_submit_tv;
        public static final int monitor_service_subscribe_tv = R.id.monitor_service_subscribe_tv;
        public static final int monitoring_self_toolbar = R.id.monitoring_self_toolbar;
        public static final int monitoring_toolbar = R.id.monitoring_toolbar;
        /**
         * toolbar_left_iv, toolbar_left_tv and toolbar_right_tv are three distinct ids with
         * distinct values, so looking up the wrong one finds no view or a different view.
         */
        public static final int toolbar_left_iv = R.id.toolbar_left_iv;
        public static final int emergency_add_contact_tv = R.id.emergency_add_contact_tv;
        public static final int monitor_resubmit_go_tv = R.id.monitor_resubmit_go_tv;
        public static final int package_setting_rl = R.id.package_setting_rl;
        public static final int protection_emergency_root_rl = R.id.protection_emergency_root_rl;
        public static final int security_manage_arm_reminder = R.id.security_manage_arm_reminder;
        public static final int security_manage_cloud_rl = R.id.security_manage_cloud_rl;
        public static final int security_manage_emergency_iv = R.id.security_manage_emergency_iv;
        public static final int security_manage_emergency_rl = R.id.security_manage_emergency_rl;
        public static final int security_manage_event_rl = R.id.security_manage_event_rl;
        public static final int security_manage_mode_rl = R.id.security_manage_mode_rl;
        public static final int security_manage_monitor_rl = R.id.security_manage_monitor_rl;
        public static final int security_manage_monitor_state_tv = R.id.security_manage_monitor_state_tv;
        public static final int security_manage_notification_rl = R.id.security_manage_notification_rl;
        public static final int security_manage_toolbar = R.id.security_manage_toolbar;
        public static final int tv_location_name = R.id.tv_location_name;
        public static final int emergency_order_recycler_view = R.id.emergency_order_recycler_view;
        public static final int emergency_order_toolbar = R.id.emergency_order_toolbar;
        public static final int protection_emergency_delete_iv = R.id.protection_emergency_delete_iv;
        /**
         * Same value as ProtectionR.Ids.toolbar_left_tv, since both read R.id.toolbar_left_tv.
         */
        public static final int toolbar_left_tv = R.id.toolbar_left_tv;
        public static final int toolbar_right_tv = R.id.toolbar_right_tv;
        public static final int protection_garages_recycler_view = R.id.protection_garages_recycler_view;
        public static final int protection_garages_tool_bar = R.id.protection_garages_tool_bar;
        public static final int protection_server_plan_tool_bar = R.id.protection_server_plan_tool_bar;
    }

    /**
     * Layout ids for setContentView or LayoutInflater.inflate. They hold ids, not views, so each
     * inflation builds a new view tree.
     */
    public static final class layout {
        public static final int armed_alarm_activity_hosting_setting = R.layout.armed_alarm_activity_hosting_setting;
        public static final int protection_activity_monitoring = R.layout.protection_activity_monitoring;
        public static final int protection_activity_monitoring_self = R.layout.protection_activity_monitoring_self;
        public static final int protection_layout_emergency_header = R.layout.protection_layout_emergency_header;
        public static final int protection_activity_emergency_order = R.layout.protection_activity_emergency_order;
        public static final int protection_activity_garages_operate = R.layout.protection_activity_garages_operate;
        public static final int protection_activity_server_plan = R.layout.protection_activity_server_plan;
    }

    /**
     * String ids, to be resolved with Context.getString or passed to TextView.setText(int), which
     * looks the text up in the current locale.
     */
    public static final class string {
        public static final int ty_cancel = R.string.ty_cancel;
        public static final int hs_package_service_setting_config = R.string.hs_package_service_setting_config;
        public static final int hs_open_home_hosting = R.string.hs_open_home_hosting;
        public static final int hs_home_hosting_protocol = R.string.hs_home_hosting_protocol;
        public static final int hs_home_hosting_location_info = R.string.hs_home_hosting_location_info;
        public static final int hs_home_camera_hosting_empty = R.string.hs_home_camera_hosting_empty;
        public static final int hs_home_camera_hosting_bind = R.string.hs_home_camera_hosting_bind;
        public static final int hs_home_camera_hosting = R.string.hs_home_camera_hosting;
        public static final int hs_close_hosting_service_success = R.string.hs_close_hosting_service_success;
        public static final int hs_close_hosting_service_desc = R.string.hs_close_hosting_service_desc;
        public static final int hs_close_hosting_service_confirm = R.string.hs_close_hosting_service_confirm;
        public static final int hs_close_hosting_service = R.string.hs_close_hosting_service;
        /**
         * Also listed in StringIds, with the same value.
         */
        public static final int home_security_emergent_connect = R.string.home_security_emergent_connect;
        public static final int hs_security_selfmc_activation = R.string.hs_security_selfmc_activation;
        public static final int hs_security_setting_monitoring = R.string.hs_security_setting_monitoring;
        public static final int privacy = R.string.privacy;
        public static final int service_agreement = R.string.service_agreement;
        public static final int hs_geo_current_location = R.string.hs_geo_current_location;
        public static final int hs_security_not_set = R.string.hs_security_not_set;
        public static final int hs_security_pro_monitoring = R.string.hs_security_pro_monitoring;
        public static final int hs_security_self_monitoring = R.string.hs_security_self_monitoring;
        public static final int hs_settings = R.string.hs_settings;
        public static final int hs_upgrade_status_perm = R.string.hs_upgrade_status_perm;
        /**
         * home_security_cancle and home_security_certain also appear in ProtectionR.StringIds,
         * with the same values.
         */
        public static final int home_security_cancle = R.string.home_security_cancle;
        public static final int home_security_certain = R.string.home_security_certain;
        public static final int hs_delete_em_tips = R.string.hs_delete_em_tips;
        public static final int ty_delete = R.string.ty_delete;
        public static final int home_security_service_plan = R.string.home_security_service_plan;
    }

    /**
     * These are color resource ids, not ARGB values. Resolve them with ContextCompat.getColor
     * before calling setTextColor, because passing the id itself would be read as a color.
     */
    public static final class color {
        public static final int color_font_000000_alpha_30 = R.color.color_font_000000_alpha_30;
        public static final int color_font_000000_alpha_90 = R.color.color_font_000000_alpha_90;
        public static final int color_495054 = R.color.color_495054;
        public static final int color_566FF2 = R.color.color_566FF2;
    }

    /**
     * Drawable ids for setImageResource or setBackgroundResource.
     */
    public static final class drawable {
        public static final int protection_monitor_blue_shape = R.drawable.protection_monitor_blue_shape;
        public static final int protection_monitor_blue_unable_shape = R.drawable.protection_monitor_blue_unable_shape;
        public static final int protection_delete_red_frame = R.drawable.protection_delete_red_frame;
        public static final int protection_drag_selector_white = R.drawable.protection_drag_selector_white;
        public static final int protection_ic_bg_drag_white = R.drawable.protection_ic_bg_drag_white;
        public static final int protection_ic_back = R.drawable.protection_ic_back;
    }

    /**
     * Dimension ids; Resources.getDimensionPixelSize turns each one into pixels for the current
     * screen density.
     */
    public static final class dimen {
        public static final int dp_72 = R.dimen.dp_72;
        public static final int dp_84 = R.dimen.dp_84;
    }

    public static final class style {
    }

    /**
     * This is the same array object as R.styleable.CircleProgressBar and
     * Res.Styleable.CircleProgressBar, not a copy. The int fields below are indexes into it, for
     * use with the TypedArray that obtainStyledAttributes returns.
     */
    public static final class styleable {
        public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
        /**
         * An index, not an attribute id. For example,
         * typedArray.getBoolean(CircleProgressBar_antiAlias, fallback) returns the antiAlias value
         * set in XML, or the fallback when it is not set.
         */
        public static final int CircleProgressBar_antiAlias = R.styleable.CircleProgressBar_antiAlias;
        public static final int CircleProgressBar_value = R.styleable.CircleProgressBar_value;
        public static final int CircleProgressBar_maxValue = R.styleable.CircleProgressBar_maxValue;
        public static final int CircleProgressBar_arcWidth = R.styleable.CircleProgressBar_arcWidth;
        public static final int CircleProgressBar_startAngle = R.styleable.CircleProgressBar_startAngle;
        public static final int CircleProgressBar_sweepAngle = R.styleable.CircleProgressBar_sweepAngle;
        public static final int CircleProgressBar_arcColors = R.styleable.CircleProgressBar_arcColors;
        public static final int CircleProgressBar_bgArcColor = R.styleable.CircleProgressBar_bgArcColor;
        public static final int CircleProgressBar_bgArcWidth = R.styleable.CircleProgressBar_bgArcWidth;
        /**
         * Like the other indexes, this one is valid only with a TypedArray obtained for the
         * CircleProgressBar array.
         */
        public static final int CircleProgressBar_animTime = R.styleable.CircleProgressBar_animTime;
    }

    /**
     * Same value as R.style.protection_alert_dialog_style, the theme that ProtectionDialog passes
     * to Dialog.
     */
    public static final class Styles {
        public static final int protection_alert_dialog_style = R.style.protection_alert_dialog_style;
    }

    /**
     * A second group of view ids. tv_title and toolbar here hold the same values as their entries
     * in id.
     */
    public static final class Ids {
        public static final int iv_image = R.id.iv_image;
        public static final int tv_phone = R.id.tv_phone;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_tag = R.id.tv_tag;
        public static final int tv_content = R.id.tv_content;
        public static final int iv_dev_icon = R.id.iv_dev_icon;
        public static final int homepage_security_recycler_view = R.id.homepage_security_recycler_view;
        public static final int homepage_security_dialog_cancel_tv = R.id.homepage_security_dialog_cancel_tv;
        public static final int homepage_security_dialog_call_tv = R.id.homepage_security_dialog_call_tv;
        public static final int homepage_security_title_tv = R.id.homepage_security_title_tv;
        public static final int homepage_security_phone_tv = R.id.homepage_security_phone_tv;
        public static final int homepage_security_divide_line_iv = R.id.homepage_security_divide_line_iv;
        public static final int homepage_alarm_phone_rl = R.id.homepage_alarm_phone_rl;
        public static final int tv_name = R.id.tv_name;
        public static final int rv_content = R.id.rv_content;
        public static final int tv_next = R.id.tv_next;
        public static final int toolbar = R.id.toolbar;
        public static final int et_code = R.id.et_code;
        public static final int container = R.id.container;
    }

    /**
     * More layout ids, read from R.layout in the same way as those in layout and used the same
     * way.
     */
    public static final class Layouts {
        public static final int maintenance_item_error_device = R.layout.maintenance_item_error_device;
        public static final int armed_alarm_item_single_condition = R.layout.armed_alarm_item_single_condition;
        public static final int maintenance_item_contact = R.layout.maintenance_item_contact;
        public static final int maintenance_item_list = R.layout.maintenance_item_list;
        public static final int protection_security_dialog_layout = R.layout.protection_security_dialog_layout;
        public static final int maintenance_item_locaiton = R.layout.maintenance_item_locaiton;
        public static final int armed_alarm_fragment_setting = R.layout.armed_alarm_fragment_setting;
        public static final int armed_alarm_activity_platform_setting = R.layout.armed_alarm_activity_platform_setting;
        public static final int armed_alarm_manage_dealer_code = R.layout.armed_alarm_manage_dealer_code;
        public static final int armed_alarm_fragment_bind_dealer_code = R.layout.armed_alarm_fragment_bind_dealer_code;
        public static final int armed_alarm_activity_platform_policy = R.layout.armed_alarm_activity_platform_policy;
        public static final int armed_alarm_fragment_web = R.layout.armed_alarm_fragment_web;
    }

    /**
     * More string ids, resolved the same way as those in string.
     */
    public static final class StringIds {
        public static final int hs_upgrade_success_desc = R.string.hs_upgrade_success_desc;
        public static final int hs_upgrade_failed_desc = R.string.hs_upgrade_failed_desc;
        public static final int hs_upgrade_status_failed_desc = R.string.hs_upgrade_status_failed_desc;
        public static final int hs_upgrade_denied_desc = R.string.hs_upgrade_denied_desc;
        public static final int hs_upgrade_status_perm_desc = R.string.hs_upgrade_status_perm_desc;
        public static final int hs_repairing_bill = R.string.hs_repairing_bill;
        public static final int hs_refuse_bill = R.string.hs_refuse_bill;
        public static final int hs_other_device = R.string.hs_other_device;
        public static final int hs_complete_bill = R.string.hs_complete_bill;
        public static final int hs_all_bill = R.string.hs_all_bill;
        public static final int hs_security_setting_video_cloud_stoage = R.string.hs_security_setting_video_cloud_stoage;
        public static final int hs_security_code = R.string.hs_security_code;
        public static final int hs_open_nl_mc_service = R.string.hs_open_nl_mc_service;
        public static final int hs_open_homesecurity_mc_service = R.string.hs_open_homesecurity_mc_service;
        public static final int hs_nl_mc_protocol = R.string.hs_nl_mc_protocol;
        public static final int hs_nl_mc_location = R.string.hs_nl_mc_location;
        public static final int hs_homesecurity_mc_protocol = R.string.hs_homesecurity_mc_protocol;
        public static final int hs_alarm_platform = R.string.hs_alarm_platform;
        /**
         * Same value as string.home_security_emergent_connect, since both read
         * R.string.home_security_emergent_connect.
         */
        public static final int home_security_emergent_connect = R.string.home_security_emergent_connect;
        public static final int hs_service_code_bind_success = R.string.hs_service_code_bind_success;
        public static final int hs_service_agreement = R.string.hs_service_agreement;
    }

    /**
     * Two drawable ids kept apart from drawable. The _has_bg entry is a separate resource with its
     * own id.
     */
    public static final class Drawables {
        public static final int homearmed_maintenance_other_device = R.drawable.homearmed_maintenance_other_device;
        public static final int homearmed_maintenance_other_device_has_bg = R.drawable.homearmed_maintenance_other_device_has_bg;
    }
}
