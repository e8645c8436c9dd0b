package unnamed;

/**
 * Posted on the SDK event bus once the user has a home again; the no-family page closes.
 */
public class NoFamilyExitEvent {
}
