package unnamed;

/**
 * Thin names for values of R, as the notification screens name them.
 */
public final class PushResources {

    /**
     * These are string ids, not text; resolve them through a Context before showing.
     */
    public static final class string {
        public static final int push_permission_notify = R.string.push_permission_notify;
        public static final int setup = R.string.setup;
        public static final int cancel_tip = R.string.cancel_tip;
    }
}
