package unnamed;

/**
 * Pairing modes of a device; type is the value handed around in bundles.
 */
public enum LinkModeType {
    /**
     * These numbers are what bundles carry, so they must not change.
     */
    EZ(0),
    WN(1);

    private final int type;

    LinkModeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
