package unnamed;

/**
 * Texts that depend on the pairing mode.
 */
public class LinkModeHelper {
    private static final LinkModeHelper INSTANCE = new LinkModeHelper();

    public static LinkModeHelper getInstance() {
        return INSTANCE;
    }

    /** The reset confirmation: the indicator blinks quickly in EZ mode, slowly in the others. */
    public String getConfirmDesc(int linkMode) {
        // Only EZ gets the fast-blink text. WN and any other value get the slow one.
        return MicroContext.getApplication().getString(linkMode == LinkModeType.EZ.getType()
                ? R.string.config_confirm_blink_fast : R.string.config_confirm_blink_slow);
    }
}
