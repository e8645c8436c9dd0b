package unnamed;

/**
 * Posted on the SDK event bus when the location setting opened with request code `type` is done.
 */
public class LocationSettingEvent {
    private final int type;

    public LocationSettingEvent(int type) {
        this.type = type;
    }

    /**
     * The request code the setting was opened with, so the waiting screen can match its own
     * request.
     */
    public int getType() {
        return type;
    }
}
