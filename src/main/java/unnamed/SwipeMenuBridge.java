package unnamed;

/**
 * A tapped swipe-menu button: the row's adapter position and the button's position in its menu.
 */
public class SwipeMenuBridge {
    private final int adapterPosition;
    private final int position;

    /**
     * Both values are stored as given; nothing checks them against the adapter or the menu.
     */
    public SwipeMenuBridge(int adapterPosition, int position) {
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getPosition() {
        return position;
    }

    /** The menu closes as soon as a button is tapped; there is no open state to keep. */
    public void closeMenu() {
    }
}
