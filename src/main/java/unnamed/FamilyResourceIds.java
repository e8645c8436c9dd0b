/*
 * Lets the family screens reach a layout, view ids, strings and drawables of R through one class,
 * each value a plain copy of its R field.
 */
package unnamed;

/**
 * Thin names for values of R, as the family screens name them.
 */
public final class FamilyResourceIds {

    /**
     * The nested classes mirror R's own, so calls read as FamilyResourceIds.layout.x,
     * FamilyResourceIds.id.x and so on, like R itself.
     */
    public static final class layout {
        public static final int family_activity_change_security_password = R.layout.family_activity_change_security_password;
    }

    public static final class id {
        public static final int verification_code = R.id.verification_code;
        public static final int security_save_or_change_tv = R.id.security_save_or_change_tv;
    }

    public static final class string {
        public static final int save = R.string.save;
        public static final int hs_security_change = R.string.hs_security_change;
        public static final int hs_security_security_passCode = R.string.hs_security_security_passCode;
        public static final int home_security_set_password_success = R.string.home_security_set_password_success;
    }

    public static final class drawable {
        public static final int family_shape_blue_frame = R.drawable.family_shape_blue_frame;
        public static final int family_shape_blue_unable_frame = R.drawable.family_shape_blue_unable_frame;
        public static final int family_shape_icv_et_bg_normal = R.drawable.family_shape_icv_et_bg_normal;
    }
}
