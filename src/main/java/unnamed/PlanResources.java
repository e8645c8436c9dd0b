/*
 * Copies the service-plan screen's resource ids from R into nested classes named like R's, so
 * PlanResources.id.service_plan_toolbar equals R.id.service_plan_toolbar. Each field is set when
 * its nested class is first loaded.
 */
package unnamed;

/**
 * Thin names for values of R used by the service-plan screen.
 */
public final class PlanResources {

    public static final class id {
        public static final int service_plan_error_logout_tv = R.id.service_plan_error_logout_tv;
        public static final int service_plan_error_rl = R.id.service_plan_error_rl;
        public static final int service_plan_logout_tv = R.id.service_plan_logout_tv;
        public static final int service_plan_normal_rl = R.id.service_plan_normal_rl;
        public static final int service_plan_out_of_service_ll = R.id.service_plan_out_of_service_ll;
        public static final int service_plan_refresh_tv = R.id.service_plan_refresh_tv;
        public static final int service_plan_retry_tv = R.id.service_plan_retry_tv;
        public static final int service_plan_subscribe_tv = R.id.service_plan_subscribe_tv;
        public static final int service_plan_toolbar = R.id.service_plan_toolbar;
        /**
         * Unlike the service_plan_ ids above, this one carries no such prefix, but it is read from
         * R.id in the same way.
         */
        public static final int toolbar_room_name_tv = R.id.toolbar_room_name_tv;
    }

    public static final class layout {
        /**
         * A layout id for setContentView. It holds an id, not a view, so each inflation builds a
         * new view tree.
         */
        public static final int activity_service_plan_order = R.layout.activity_service_plan_order;
    }

    public static final class string {
        public static final int hs_dealer_need_add_service_plan = R.string.hs_dealer_need_add_service_plan;
        public static final int hs_purchase_denied = R.string.hs_purchase_denied;
    }
}
