/*
 * Copies the emergency-contact screen's resource ids from R into nested classes. Their names (Ids,
 * Layouts, StringIds, Colors) differ from R's own. Each field equals the R entry of the same name;
 * for example, Ids.toolbar_left_tv equals R.id.toolbar_left_tv. Fields are set when their nested
 * class is first loaded.
 */
package unnamed;

/**
 * Thin names for values of R, as the emergency-contact screen names them.
 */
public final class ProtectionR {

    public static final class Ids {
        public static final int emergency_add_toolbar = R.id.emergency_add_toolbar;
        public static final int emergency_add_first_name_et = R.id.emergency_add_first_name_et;
        public static final int emergency_add_last_name_et = R.id.emergency_add_last_name_et;
        public static final int emergency_add_account_name_et = R.id.emergency_add_account_name_et;
        public static final int emergency_add_area_code_tv = R.id.emergency_add_area_code_tv;
        /**
         * Same value as ResourceIds.id.toolbar_left_tv, since both read R.id.toolbar_left_tv.
         */
        public static final int toolbar_left_tv = R.id.toolbar_left_tv;
        public static final int toolbar_right_tv = R.id.toolbar_right_tv;
    }

    public static final class Layouts {
        public static final int protection_activity_emergency_add = R.layout.protection_activity_emergency_add;
    }

    public static final class StringIds {
        /**
         * home_security_cancle and home_security_certain also appear in ResourceIds.string with
         * the same values.
         */
        public static final int home_security_cancle = R.string.home_security_cancle;
        public static final int home_security_certain = R.string.home_security_certain;
        public static final int hs_security_enter_first_name = R.string.hs_security_enter_first_name;
        public static final int hs_security_enter_last_name = R.string.hs_security_enter_last_name;
        public static final int home_security_enter_phone = R.string.home_security_enter_phone;
        public static final int ty_phone_num_error = R.string.ty_phone_num_error;
    }

    /**
     * These are color resource ids, not colors, and must be resolved with ContextCompat.getColor
     * before use.
     */
    public static final class Colors {
        public static final int color_495054 = R.color.color_495054;
        public static final int primary_button_bg_color = R.color.primary_button_bg_color;
    }
}
