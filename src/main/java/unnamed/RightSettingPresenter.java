/*
 * Shared base for presenters that show a member's rights: each subclass supplies the model through
 * getModel, and that model must post room and scene authorization replies to this presenter's
 * handler. refreshAuth issues both queries, and handleMessage turns the replies into counts of
 * authorized rooms and scenes or into failure callbacks. showRightSettingDialog asks the server
 * whether the authorization switch is on and reuses the answer for later dialogs.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.family.view.IRightSettingView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.List;

public abstract class RightSettingPresenter extends BasePresenter {
    private IRightSettingView view;
    /**
     * Null until the first switch query answers; after that it keeps true or false for the life of
     * the presenter, and a failed query stores false.
     */
    private Boolean cachedAuth;

    RightSettingPresenter(Context context, IRightSettingView view) {
        this.view = view;
    }

    abstract protected IRightSettingModel getModel();

    public void refreshAuth(long homeId, long memberId) {
        // The two requests are independent, and nothing here orders their replies (31/32 for
        // scenes, 33/34 for rooms).
        getModel().getSceneAuth(homeId, memberId);
        getModel().getRoomAuth(homeId, memberId);
    }

    public void showRightSettingDialog(final Context context, final long homeId, final long memberId, final int country, final int roomCount, final boolean isOwner) {
        if (cachedAuth == null) {
            // cachedAuth stays null while a query is pending, so a second call made before the
            // answer starts another query.
            new RightSettingModel().queryAuthSwitch(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean data, String error) {
                    cachedAuth = false;
                    view.showRightSettingDialog(context, homeId, memberId, country, roomCount, false, isOwner);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean data, String error) {
                    // The flag is parsed from the response's raw result string, not from data; any
                    // text other than "true", ignoring case, gives false.
                    cachedAuth = Boolean.parseBoolean(businessResponse.getResult());
                    view.showRightSettingDialog(context, homeId, memberId, country, roomCount, cachedAuth, isOwner);
                }
            });
        } else {
            view.showRightSettingDialog(context, homeId, memberId, country, roomCount, cachedAuth, isOwner);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 33: {
                // Only entries marked authorized are counted, and a null list reports 0; for three
                // rooms with two authorized, the view gets 2.
                int roomCount = 0;
                List<RoomAuthBean> authBeanList = (List<RoomAuthBean>) ((Result) msg.obj).obj;
                if (authBeanList != null) {
                    for (RoomAuthBean bean : authBeanList) {
                        if (bean.isAuth()) {
                            roomCount++;
                        }
                    }
                }
                view.getRoomAuthSuc(roomCount);
                break;
            }
            case 34: {
                Result result = (Result) msg.obj;
                view.getRoomAuthFail(result.error, result.errorCode);
                break;
            }
            case 31: {
                // Scenes are counted the same way as rooms, by their auth flag, and a null list
                // reports 0.
                int sceneCount = 0;
                List<SceneAuthBean> sceneAuthBeanList = (List<SceneAuthBean>) ((Result) msg.obj).obj;
                if (sceneAuthBeanList != null) {
                    for (SceneAuthBean bean : sceneAuthBeanList) {
                        if (bean.isAuth()) {
                            sceneCount++;
                        }
                    }
                }
                view.getSceneAuthSuc(sceneCount);
                break;
            }
            case 32: {
                Result result = (Result) msg.obj;
                view.getSceneAuthFail(result.error, result.errorCode);
                break;
            }
        }
        // Subclasses call super after their own switch, so these codes still work for them;
        // LinkAccountPresenter's codes 0 to 2 do not collide with them.
        return super.handleMessage(msg);
    }
}
