package unnamed;

/**
 * Posted on the event bus when the scene flow's pages should close.
 */
public class ScenePageCloseEventModel {
}
