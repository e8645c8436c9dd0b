// Stand-in for the security SDK's message-center API, implemented by the project's MessageManager.
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.message.Condition;
import com.tuya.smart.optimus.security.base.api.bean.message.PushConfigBean;
import com.tuya.smart.tysecurity.bean.PushCategoryBean;

import java.util.ArrayList;
import java.util.List;

public interface ITuyaSecurityMessage {
    void getCenterMessages(Integer pageNo, int pageSize, int messageType, Condition condition, ITuyaResultCallback<ArrayList<CenterMessageBean>> callback);

    void removeCenterMessages(ArrayList<String> msgIds, int messageType, ITuyaResultCallback<Boolean> callback);

    void updateCenterMessage(String msgId, int creator, ITuyaResultCallback<Boolean> callback);

    void updateMessageState(String msgNo, int state, ITuyaResultCallback<Boolean> callback);

    void updateFavoriteMessageState(List<String> ids, Integer favorite, ITuyaResultCallback<Boolean> callback);

    void getNotificationConfigList(String ruleName, String deviceId, ITuyaResultCallback<ArrayList<PushConfigBean>> callback);

    void updateNotificationConfig(String ruleId, Integer ignore, Integer push, ITuyaResultCallback<Boolean> callback);

    void restNotificationConfigDefault(String ruleName, String deviceId, ITuyaResultCallback<Boolean> callback);

    void updateNotificationCategory(String moduleId, Integer push, ITuyaResultCallback<Boolean> callback);

    void getNotificationCategoryList(ITuyaResultCallback<PushCategoryBean> callback);

    void getNotDisturbConfigList(String timeStart, String timeEnd, ITuyaResultCallback<ArrayList<PushConfigBean>> callback);

    void updateNotDisturbTime(Long index, String timeStart, String timeEnd, String dayOfWeek, ITuyaResultCallback<Boolean> callback);
}
