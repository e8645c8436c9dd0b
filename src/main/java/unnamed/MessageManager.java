/*
 * Per-home facade over MessageBusiness for center messages, push-notification rules, push
 * categories and do-not-disturb times. Each getInstance call builds a fresh manager with its own
 * MessageBusiness. Every method forwards its arguments to the matching MessageBusiness call and
 * wraps the callback in CallbackAdapter. Instances share no state, so managers for different homes
 * can be used side by side.
 */
package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.message.Condition;
import com.tuya.smart.optimus.security.base.api.bean.message.PushConfigBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityMessage;
import com.tuya.smart.tysecurity.bean.PushCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Message manager that stamps every request with the home id passed to the getInstance call that
 * returned it.
 */
public class MessageManager implements ITuyaSecurityMessage {

    /**
     * Set by getInstance before the manager is handed out, so requests never see the default.
     */
    private long homeId = 0L;

    /**
     * Each manager owns its own MessageBusiness, made with the instance rather than shared across
     * homes.
     */
    private MessageBusiness delegate = new MessageBusiness();

    /**
     * Returns an instance bound to the given home id. Callers for different homes each keep their
     * own id.
     */
    public static MessageManager getInstance(Long homeId) {
        // A new object on every call, not a cached singleton, so two calls with the same id give
        // two independent managers.
        MessageManager manager = new MessageManager();
        manager.setHomeId(homeId);
        return manager;
    }

    private MessageManager() {
        ;
    }

    /**
     * Takes a Long but stores a long, so a null homeId throws NullPointerException on unboxing and
     * getInstance fails.
     */
    private void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    @Override
    public void getCenterMessages(Integer pageNo, int pageSize, int messageType, Condition condition, ITuyaResultCallback<ArrayList<CenterMessageBean>> callback) {
        // Argument order changes here: pageNo and pageSize arrive first but are passed after
        // messageType, as pageSize then pageNo.
        delegate.listCenterMessages(homeId, messageType, pageSize, pageNo, condition, CallbackAdapter.wrap(callback));
    }

    @Override
    public void removeCenterMessages(ArrayList<String> msgIds, int messageType, ITuyaResultCallback<Boolean> callback) {
        delegate.removeMessages(homeId, msgIds, messageType, CallbackAdapter.wrap(callback));
    }

    @Override
    public void updateCenterMessage(String msgId, int creator, ITuyaResultCallback<Boolean> callback) {
        delegate.updateMessageType(homeId, msgId, creator, CallbackAdapter.wrap(callback));
    }

    @Override
    public void updateMessageState(String msgNo, int state, ITuyaResultCallback<Boolean> callback) {
        // msgNo and state are forwarded to updateMessageReadState with no check on the range of
        // state.
        delegate.updateMessageReadState(homeId, msgNo, state, CallbackAdapter.wrap(callback));
    }

    @Override
    public void updateFavoriteMessageState(List<String> ids, Integer favorite, ITuyaResultCallback<Boolean> callback) {
        // favorite is a boxed Integer passed on without unboxing, so null reaches MessageBusiness
        // as is.
        delegate.favoriteMessages(homeId, ids, favorite, CallbackAdapter.wrap(callback));
    }

    @Override
    public void getNotificationConfigList(String ruleName, String deviceId, ITuyaResultCallback<ArrayList<PushConfigBean>> callback) {
        delegate.listPushConfigs(homeId, ruleName, deviceId, CallbackAdapter.wrap(callback));
    }

    @Override
    public void updateNotificationConfig(String ruleId, Integer ignore, Integer push, ITuyaResultCallback<Boolean> callback) {
        // ignore and push are boxed Integers forwarded unchanged, null included.
        delegate.updatePushConfig(homeId, ruleId, ignore, push, CallbackAdapter.wrap(callback));
    }

    @Override
    public void restNotificationConfigDefault(String ruleName, String deviceId, ITuyaResultCallback<Boolean> callback) {
        delegate.resetPushConfigDefault(homeId, ruleName, deviceId, CallbackAdapter.wrap(callback));
    }

    @Override
    public void updateNotificationCategory(String moduleId, Integer push, ITuyaResultCallback<Boolean> callback) {
        delegate.updatePushCategory(homeId, moduleId, push, CallbackAdapter.wrap(callback));
    }

    @Override
    public void getNotificationCategoryList(ITuyaResultCallback<PushCategoryBean> callback) {
        delegate.getPushCategories(homeId, CallbackAdapter.wrap(callback));
    }

    @Override
    public void getNotDisturbConfigList(String timeStart, String timeEnd, ITuyaResultCallback<ArrayList<PushConfigBean>> callback) {
        // Lists do-not-disturb configs for the given time window through listCustomizePushConfigs.
        delegate.listCustomizePushConfigs(homeId, timeStart, timeEnd, CallbackAdapter.wrap(callback));
    }

    @Override
    public void updateNotDisturbTime(Long index, String timeStart, String timeEnd, String dayOfWeek, ITuyaResultCallback<Boolean> callback) {
        // index, the time bounds and dayOfWeek are forwarded as given, with no parsing or
        // validation here.
        delegate.updateDisturbTime(homeId, index, timeStart, timeEnd, dayOfWeek, CallbackAdapter.wrap(callback));
    }
}
