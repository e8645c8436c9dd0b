package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.message.Condition;
import com.tuya.smart.optimus.security.base.api.bean.message.PushCategoryBean;
import com.tuya.smart.optimus.security.base.api.bean.message.PushConfigBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that stamps every request with the home id most recently passed to
 * getInstance.
 */
public class MessageManager implements ITuyaSecurityMessage {

    /**
     * Stays 0 until getInstance is first called; the holder is only loaded from there, so requests
     * never see the default.
     */
    private long homeId = 0L;

    private MessageDelegate delegate = new MessageDelegate();

    /**
     * The JVM initialises this holder lazily and thread-safely on first access, giving one
     * instance without locking.
     */
    static class InstanceHolder {
        private static MessageManager instance = new MessageManager();
    }

    /**
     * Overwrites the shared home id on each call. Two callers holding the instance for different
     * homes will both use whichever id was set last.
     */
    public static MessageManager getInstance(Long homeId) {
        InstanceHolder.instance.setHomeId(homeId);
        return InstanceHolder.instance;
    }

    private MessageManager() {
        ;
    }

    /**
     * Unboxes the Long, so a null home id throws NullPointerException here before any request is
     * made.
     */
    private void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    @Override
    public void getCenterMessages(Integer pageNo, int pageSize, int messageType, Condition condition, ITuyaResultCallback<ArrayList<CenterMessageBean>> callback) {
        delegate.getCenterMessages(homeId, pageNo, pageSize, messageType, condition, callback);
    }

    @Override
    public void removeCenterMessages(ArrayList<String> msgIds, int messageType, ITuyaResultCallback<Boolean> callback) {
        delegate.removeCenterMessages(homeId, msgIds, messageType, callback);
    }

    @Override
    public void updateCenterMessage(String msgId, int creator, ITuyaResultCallback<Boolean> callback) {
        delegate.updateCenterMessage(homeId, msgId, creator, callback);
    }

    @Override
    public void updateMessageState(String msgNo, int state, ITuyaResultCallback<Boolean> callback) {
        delegate.updateMessageState(homeId, msgNo, state, callback);
    }

    @Override
    public void updateFavoriteMessageState(List<String> ids, Integer favorite, ITuyaResultCallback<Boolean> callback) {
        delegate.updateFavoriteMessageState(homeId, ids, favorite, callback);
    }

    @Override
    public void getNotificationConfigList(String ruleName, String deviceId, ITuyaResultCallback<ArrayList<PushConfigBean>> callback) {
        delegate.getNotificationConfigList(homeId, ruleName, deviceId, callback);
    }

    @Override
    public void updateNotificationConfig(String ruleId, Integer ignore, Integer push, ITuyaResultCallback<Boolean> callback) {
        delegate.updateNotificationConfig(homeId, ruleId, ignore, push, callback);
    }

    @Override
    public void restNotificationConfigDefault(String ruleName, String deviceId, ITuyaResultCallback<Boolean> callback) {
        delegate.resetNotificationConfigDefault(homeId, ruleName, deviceId, callback);
    }

    @Override
    public void updateNotificationCategory(String moduleId, Integer push, ITuyaResultCallback<Boolean> callback) {
        delegate.updateNotificationCategory(homeId, moduleId, push, callback);
    }

    @Override
    public void getNotificationCategoryList(ITuyaResultCallback<PushCategoryBean> callback) {
        delegate.getNotificationCategoryList(homeId, callback);
    }

    @Override
    public void getNotDisturbConfigList(String timeStart, String timeEnd, ITuyaResultCallback<ArrayList<PushConfigBean>> callback) {
        delegate.getNotDisturbConfigList(homeId, timeStart, timeEnd, callback);
    }

    @Override
    public void updateNotDisturbTime(Long index, String timeStart, String timeEnd, String dayOfWeek, ITuyaResultCallback<Boolean> callback) {
        delegate.updateNotDisturbTime(homeId, index, timeStart, timeEnd, dayOfWeek, callback);
    }
}
