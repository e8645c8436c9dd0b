package unnamed;

/**
 * Posted on the event bus when a scene condition was saved; -1 for a new condition.
 */
public class SceneConditionEventModel {
    /**
     * Index of the saved condition in its scene's list, or -1 when it was added.
     */
    private final int tempId;

    public SceneConditionEventModel(int tempId) {
        this.tempId = tempId;
    }

    public int getTempId() {
        return tempId;
    }
}
