/*
 * Loads and changes a home's details and members through the home SDK, and passes each outcome to
 * the presenter as a handler message whose what code names the case. loadHomeData keeps the home's
 * id and name in a FamilyBean and then loads the members. Member removals and updates end in
 * another member load, so the list arrives under code 2 again. The kept FamilyBean is what
 * refreshData reloads and getFamily returns.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IFamilySettingModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * The family settings over the home SDK. Tells the presenter: 1 room count, 2 members, 3 load
 * failed, 4/5 home removed or not, 6/7 home left or not, 8 home renamed, 9 and 16 errors to show,
 * 17 member added, 34 invitation, 68 invitation failed.
 */
public class FamilySettingModel extends BaseModel implements IFamilySettingModel {
    /**
     * Null until a home loads; set by loadHomeData and replaced after a successful rename.
     */
    private FamilyBean family;

    public FamilySettingModel(Context context, Handler handler) {
        super(context, handler);
    }

    /** An IResultCallback that sends `ok` (no data) or `fail` with the error. */
    private IResultCallback callback(final int ok, final int fail) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(fail, code, error);
            }

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(ok);
            }
        };
    }

    @Override
    public void loadHomeData(final long homeId) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // A fresh FamilyBean on each load, holding only id and name; the room count goes
                // out as its own message.
                family = new FamilyBean();
                family.setHomeId(bean.getHomeId());
                family.setFamilyName(bean.getName());
                resultSuccess(1, bean.getRooms().size());
                // Members load after the home detail, so the presenter gets code 1 before code 2,
                // or before 16 if the member query fails.
                loadMembers(homeId);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(3, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void loadMembers(long homeId) {
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> members) {
                resultSuccess(2, members);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(16, errorCode, errorMessage);
            }
        });
    }

    /** Reloads the home on screen, at first the user's current home. */
    @Override
    public void refreshData() {
        // Before any home has loaded, falls back to the current home id from the family service
        // found through the micro-service manager.
        loadHomeData(family != null ? family.getHomeId()
                : ((AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName())).getCurrentHomeId());
    }

    @Override
    public void removeFamily(long homeId) {
        // leaveHome answers 6 or 7, and dismissHome below answers 4 or 5.
        TuyaHomeSdk.newHomeInstance(homeId).leaveHome(callback(6, 7));
    }

    @Override
    public void dismissFamily(long homeId) {
        TuyaHomeSdk.newHomeInstance(homeId).dismissHome(callback(4, 5));
    }

    @Override
    public void removeMember(long memberId, final long homeId) {
        TuyaHomeSdk.getMemberInstance().removeMember(memberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(16, code, error);
            }

            @Override
            public void onSuccess() {
                // Success sends no message of its own; the reloaded list under code 2 shows the
                // removal.
                loadMembers(homeId);
            }
        });
    }

    @Override
    public void addMember(long memberId, long homeId) {
        MemberBean member = new MemberBean();
        member.setMemberId(memberId);
        member.setHomeId(homeId);
        TuyaHomeSdk.getMemberInstance().addMember(member, new ITuyaResultCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
                Result added = new Result(result);
                // The success text rides in the Result's error field, so the presenter can show it
                // with the new member.
                added.error = mContext.getString(R.string.family_add_member_suc);
                mHandler.sendMessage(mHandler.obtainMessage(17, added));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(16, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void updateMember(final MemberBean member) {
        TuyaHomeSdk.getMemberInstance().updateMember(member, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(9, code, error);
            }

            @Override
            public void onSuccess() {
                loadMembers(member.getHomeId());
            }
        });
    }

    @Override
    public void updateFamily(final FamilyBean familyBean) {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(familyBean.getHomeId());
        // Location comes from the SDK's cached home, so only the name changes; without a cached
        // home it is sent as 0, 0 and an empty geo name.
        double lon = home == null ? 0 : home.getLon();
        double lat = home == null ? 0 : home.getLat();
        String geoName = home == null ? "" : home.getGeoName();
        TuyaHomeSdk.newHomeInstance(familyBean.getHomeId()).updateHome(familyBean.getFamilyName(), lon, lat, geoName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(9, code, error);
            }

            @Override
            public void onSuccess() {
                // The given bean replaces the kept one only after the cloud has accepted the
                // rename.
                family = familyBean;
                mHandler.sendEmptyMessage(8);
            }
        });
    }

    @Override
    public void requestInvitation(long homeId) {
        TuyaHomeSdk.getMemberInstance().getInvitationMessage(homeId, new ITuyaResultCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                resultSuccess(34, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(68, errorCode, errorMessage);
            }
        });
    }

    @Override
    public FamilyBean getFamily() {
        return family;
    }

    /**
     * Holds nothing to release.
     */
    @Override
    public void onDestroy() {
    }
}
