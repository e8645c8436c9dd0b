/*
 * Issues message-center, push-notification-setting and do-not-disturb calls, plus one scene-group
 * lookup. Each method builds an ApiParams with an API name and version, adds post fields and
 * starts an inherited async request, and results reach the caller through the listener. Every
 * method except getGroupInfo scopes the request to a home with setGid. Some fields are optional:
 * the list condition, the config bizKey and the disturb-rule id are left out under the conditions
 * checked in their methods.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.msgcenter.bean.GroupBean;
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.message.Condition;
import com.tuya.smart.optimus.security.base.api.bean.message.PushConfigBean;
import com.tuya.smart.tysecurity.bean.PushCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心相关的接口
 */
public class MessageBusiness extends Business {
    /**
     * 更改消息已读状态
     */
    public void updateMessageReadState(Long gid, String mId, int state, Business.ResultListener<Boolean> listener) {
        // Shares its API name and version with updateMessageType. The two differ only in which
        // field is sent next to mid: readState here, type there.
        ApiParams apiParams = new ApiParams("tuya.m.security.msg.center.update", "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mid", mId);
        apiParams.putPostData("readState", state);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 更改消息类型
     */
    public void updateMessageType(Long gid, String mId, int type, Business.ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.msg.center.update", "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mid", mId);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 删除多个消息
     */
    public void removeMessages(Long gid, ArrayList<String> mIds, int type, Business.ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.msg.center.remove", "3.0");
        apiParams.setGid(gid);
        // The whole id list is sent as one mids field, along with a type.
        apiParams.putPostData("mids", mIds);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 查询消息列表
     */
    public void listCenterMessages(Long gid, Integer type, int limit, int offset, Condition condition, Business.ResultListener<ArrayList<CenterMessageBean>> listener) {
        // The list call uses version "4.0", and limit and offset are passed through without
        // checks.
        ApiParams apiParams = new ApiParams("tuya.m.security.msg.center.list", "4.0");
        apiParams.setGid(gid);
        apiParams.putPostData("type", type);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("offset", offset);
        // When the condition is null, the cond field is left out rather than sent empty.
        if (condition != null) {
            apiParams.putPostData("cond", condition);
        }
        asyncArrayList(apiParams, CenterMessageBean.class, listener);
    }

    /**
     * 收藏多个消息
     */
    public void favoriteMessages(Long gid, List<String> mids, Integer status, Business.ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.msg.center.favorite", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mids", mids);
        // A single request sends the same favorite status for every id in the list.
        apiParams.putPostData("favorite", status);
        asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * 获取通知开关配置列表，bizKey为空时不传
     * */
    public void listPushConfigs(Long gid, String bizId, String bizKey,Business.ResultListener<ArrayList<PushConfigBean>> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.user.switch.config.list","1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("bizId",bizId);
        // bizKey is sent only when it is non-null and not empty, so listing without a key simply
        // omits the field. listCustomizePushConfigs and resetPushConfigDefault send bizKey without
        // this check.
        if (null != bizKey && !TextUtils.isEmpty(bizKey)){
            apiParams.putPostData("bizKey", bizKey);
        }
        asyncArrayList(apiParams, PushConfigBean.class,listener);
    }

    /**
     * 更新通知开关 bizId,messageType,bizValue
     * */
    public void updatePushConfig(Long gid,String bizId,Integer messageType,Integer bizValue,Business.ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.user.switch.config.update","1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("bizId",bizId);
        apiParams.putPostData("messageType",messageType);
        // messageType and bizValue are boxed Integers sent without checks.
        apiParams.putPostData("bizValue", bizValue);
        asyncRequest(apiParams, Boolean.class,listener);
    }

    /**
     * 恢复默认开关配置
     * */
    public void resetPushConfigDefault(Long gid,String bizId,String bizKey,Business.ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.user.switch.config.default", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("bizId",bizId);
        apiParams.putPostData("bizKey",bizKey);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**更新总开关的开关状态
     * */
    public void updatePushCategory(Long gid,String bizId,Integer bizValue,Business.ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.user.switch.category.update", "1.0");
        apiParams.setGid(gid);
        // Updates a category-level switch with bizValue only, whereas updatePushConfig also needs
        // a messageType.
        apiParams.putPostData("bizId",bizId);
        apiParams.putPostData("bizValue",bizValue);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取推送类型列表
     * */
    public void getPushCategories(Long gid,Business.ResultListener<PushCategoryBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.user.switch.config.category.list", "1.0");
        apiParams.setGid(gid);
        // The reply is parsed as one PushCategoryBean, not a list.
        asyncRequest(apiParams, PushCategoryBean.class,listener);
    }

    /**
     *创建更新免打扰，id小于0时不传
     * */
    public void updateDisturbTime(Long gid,Long id,String startTimeStr,String endTimeStr,String bizId,Business.ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.user.disturb.update", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("startTime", startTimeStr);
        apiParams.putPostData("endTime", endTimeStr);
        apiParams.putPostData("bizId", bizId);
        // A negative id leaves the field out, so -1 sends only the two times and bizId, while 0 or
        // more is sent as id. id is unboxed by this comparison, so it must not be null.
        if (id>=0){
            apiParams.putPostData("id", id);
        }
        asyncRequest(apiParams,Boolean.class, listener);
    }

    /**
     * 个性化通知设置列表
     * */

    public void listCustomizePushConfigs(Long gid,String bizId,String bizKey,Business.ResultListener<ArrayList<PushConfigBean>> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.user.customize.config.list", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("bizId", bizId);
        // Unlike listPushConfigs, this method posts bizKey even when it is null or empty.
        apiParams.putPostData("bizKey", bizKey);
        asyncArrayList(apiParams,PushConfigBean.class, listener);
    }

    /**
     * The home a scene belongs to
     */
    public void getGroupInfo(String sceneId, Business.ResultListener<GroupBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.scene.group.get", "1.0");
        // Only the scene id is sent; no gid is set on this request.
        apiParams.putPostData("sceneId", sceneId);
        asyncRequest(apiParams, GroupBean.class, listener);
    }
}
