package unnamed;

/**
 * The listener manager of the older push path: the same bookkeeping as the MQ 802 one, in its own
 * instance.
 */
public class LegacyListenerManager extends Mq802ListenerManager {
    /**
     * Created eagerly, so listeners registered here live in this instance only.
     */
    private static final LegacyListenerManager INSTANCE = new LegacyListenerManager();

    public static LegacyListenerManager getInstance() {
        return INSTANCE;
    }
}
