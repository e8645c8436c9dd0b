package unnamed;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Tells the scene editor of a saved condition, and closes the scene flow's pages.
 */
public final class SceneEventSender {

    private SceneEventSender() {
    }

    /**
     * Posts on TuyaSdk's event bus; tempId -1 marks a condition that was added rather than
     * replaced.
     */
    public static void sendConditionEvent(int tempId) {
        TuyaSdk.getEventBus().post(new SceneConditionEventModel(tempId));
    }

    public static void sendCloseEvent() {
        TuyaSdk.getEventBus().post(new ScenePageCloseEventModel());
    }
}
