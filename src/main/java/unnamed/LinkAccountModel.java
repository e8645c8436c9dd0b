/*
 * Model for the add-member screen. Each call makes one home SDK request and passes the outcome to
 * the presenter through BaseModel's resultSuccess or resultError, using a fixed code. linkAccount
 * chains two requests, adding the member and then saving its room rights, so the presenter hears
 * success only after both finish. loadFamilyName reads the cached home data and answers at once,
 * without a request.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.model.ILinkAccountModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Adds a member by account over the home SDK. Tells the presenter: 1/0 member added (its account)
 * or not, 2 the home's name, 31/32 scene rights, 33/34 room rights.
 */
public class LinkAccountModel extends BaseModel implements ILinkAccountModel {

    public LinkAccountModel(Context context, Handler handler) {
        super(context, handler);
    }

    /** A result callback that sends the result as `ok` or the error as `fail`. */
    private <T> ITuyaResultCallback<T> callback(final int ok, final int fail) {
        // Generic so that one helper serves both the scene list and the room list; each result
        // goes to the presenter unchanged.
        return new ITuyaResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                resultSuccess(ok, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(fail, errorCode, errorMessage);
            }
        };
    }

    @Override
    public void getSceneAuth(long homeId, long memberId) {
        TuyaHomeSdk.getMemberInstance().getAuthSceneList(homeId, memberId, this.<List<SceneAuthBean>>callback(31, 32));
    }

    @Override
    public void getRoomAuth(long homeId, long memberId) {
        TuyaHomeSdk.getMemberInstance().getAuthRoomList(homeId, memberId, this.<List<RoomAuthBean>>callback(33, 34));
    }

    @Override
    public void linkAccount(final Long homeId, long roomId, final String account, final String countryCode, int country,
                            final List<RoomAuthBean> roomAuths, List<String> selectedRooms) {
        // The account is also used as the nickname; only home, account, nickname and country code
        // are set on the new member.
        MemberBean member = new MemberBean();
        member.setHomeId(homeId);
        member.setAccount(account);
        member.setNickName(account);
        member.setCountryCode(countryCode);
        TuyaHomeSdk.getMemberInstance().addMember(member, new ITuyaResultCallback<MemberBean>() {
            @Override
            public void onSuccess(final MemberBean added) {
                // Room rights are saved under the member id that addMember returns, so this step
                // can run only after addMember succeeds. If it fails, code 0 is reported even
                // though the member was already added.
                TuyaHomeSdk.getMemberInstance().saveAuthRoomList(homeId, added.getMemberId(), roomAuths, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        resultError(0, code, error);
                    }

                    @Override
                    public void onSuccess() {
                        // Success carries the account from the MemberBean that the SDK returned.
                        resultSuccess(1, added.getAccount());
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Both steps report failure with code 0, so the presenter cannot tell which
                // request failed.
                resultError(0, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadFamilyName(long homeId) {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        // A home missing from the cache gives an empty name under code 2, not an error.
        resultSuccess(2, home == null ? "" : home.getName());
    }

    @Override
    public void onDestroy() {
    }
}
