package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conditions of the scenes being edited, by scene id; the scene editor reads them back.
 */
public final class SceneConditionManager {

    /**
     * A single instance, so the conditions stay for the life of the process; nothing here removes
     * a scene's list.
     */
    private static final SceneConditionManager INSTANCE = new SceneConditionManager();
    private final Map<String, List<SceneCondition>> conditions = new HashMap<>();

    public static SceneConditionManager getInstance() {
        return INSTANCE;
    }

    /** tempId -1 adds a new condition; otherwise the condition at tempId is replaced. */
    public void saveCondition(String sceneId, SceneCondition condition, int tempId) {
        List<SceneCondition> list = getConditions(sceneId);
        // Any index outside the list appends, not only -1: tempId 5 on a 3-item list adds a fourth
        // item.
        if (tempId >= 0 && tempId < list.size()) {
            list.set(tempId, condition);
        } else {
            list.add(condition);
        }
    }

    public List<SceneCondition> getConditions(String sceneId) {
        // The first read creates and stores an empty list, so callers never get null and their
        // changes land in the map.
        List<SceneCondition> list = conditions.get(sceneId);
        if (list == null) {
            list = new ArrayList<>();
            conditions.put(sceneId, list);
        }
        return list;
    }
}
