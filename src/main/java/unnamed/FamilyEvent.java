package unnamed;

/**
 * Posted on the SDK event bus when a home's members or rooms change; the family settings reload that home.
 */
public class FamilyEvent {
    /**
     * Receivers use homeId to know which home to reload.
     */
    private final long homeId;

    public FamilyEvent(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
