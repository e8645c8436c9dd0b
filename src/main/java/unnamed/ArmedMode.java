package unnamed;

/**
 * The arming mode an ArmedStateLayout slot stands for.
 */
public enum ArmedMode {
    DISARMED, STAYING, LEAVING
}
