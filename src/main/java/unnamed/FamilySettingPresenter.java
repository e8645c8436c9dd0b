/*
 * Presents a family's settings screen by forwarding each action to a FamilySettingModel built with
 * this presenter's mHandler, and mapping the model's replies in handleMessage to view callbacks or
 * toasts by their what code. The presenter registers on the Tuya event bus when constructed and
 * unregisters in onDestroy; while registered, a family event makes the model reload that event's
 * home. initFamily must run before an invitation reply (code 34) arrives, because that branch
 * shares the family it stores. The navigation helpers open room management, member detail and
 * add-member pages from the same activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.activity.AddMemberActivity;
import com.tuya.smart.family.activity.FamilyMemberActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.event.MemberAddEvent;
import com.tuya.smart.family.model.IFamilySettingModel;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.McTypeBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilySettingPresenter extends BasePresenter implements MemberAddEvent {
    private IFamilySettingModel model;
    private IFamilySettingView view;
    private Activity activity;
    /**
     * Set only by initFamily and read only when an invitation reply is shared under code 34, so it
     * is null until initFamily has run.
     */
    private FamilyBean family;

    /**
     * The context must be an Activity, because it is cast here and later used for toasts and page
     * launches; the model is given mHandler so that its replies come back through handleMessage.
     */
    public FamilySettingPresenter(Context context, IFamilySettingView familySettingView) {
        model = new FamilySettingModel(context, mHandler);
        view = familySettingView;
        activity = (Activity) context;
        // Registration is what delivers onEvent; onDestroy undoes it.
        TuyaSdk.getEventBus().register(this);
    }

    public void loadMembers(long homeId) {
        model.loadMembers(homeId);
    }

    public void removeFamily(final long homeId) {
        model.removeFamily(homeId);
    }

    public void refreshData() {
        model.refreshData();
    }

    /**
     * Leaving sends the leave request through the model. The result arrives as handler message 6
     * or 7.
     */
    public void leaveFamily(long homeId) {
        model.removeFamily(homeId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each code is one model outcome; codes not listed here only reach the base handler.
        switch (msg.what) {
            // Codes 16, 9 and 33 only show the Result's error text as a toast.
            case 16:
                Result result = (Result) msg.obj;
                ToastUtil2.showToast(activity.getApplicationContext(), result.error);
                break;
            // A member update reply carries the updated MemberBean in obj and the text to toast in
            // error.
            case 17:
                MemberBean memberBean = (MemberBean)((Result) msg.obj).obj;
                view.updateMemberSuc(memberBean);
                String addSucMsg = ((Result) msg.obj).error;
                ToastUtil2.showToast(activity.getApplicationContext(), addSucMsg);
                break;
            // Codes 6 and 4 both report a removed family, but only 4 also closes the loading
            // dialog that dismissFamily opens.
            case 6:
                view.removeFamilySuc();
                break;
            // The invitation reply to initFamily's request: its payload is shared together with
            // the family that initFamily stored.
            case 34: {
                Result resultData = (Result) msg.obj;
                InviteMessageBean inviteMessageBean = (InviteMessageBean) resultData.obj;
                InviteUtils.shareInvitation(activity, family, inviteMessageBean);
                view.inviteMemberSuc();
                break;
            }
            // A failed dismissal also closes the loading dialog before the view receives the error
            // text and code.
            case 5: {
                LoadingDialog.dismiss();
                Result resultData = (Result) msg.obj;
                String error = resultData.error;
                String errorCode = resultData.errorCode;
                view.removeFamilyFail(error,errorCode);
                break;
            }
            case 7: {
                Result resultData = (Result) msg.obj;
                String error = resultData.error;
                String errorCode = resultData.errorCode;
                view.leaveFamilyFail(error, errorCode);
                break;
            }
            case 3: {
                Result resultData = (Result) msg.obj;
                String error = resultData.error;
                String errorCode = resultData.errorCode;
                break;
            }
            case 4:
                LoadingDialog.dismiss();
                view.removeFamilySuc();
                break;
            case 8:
                view.updateFamilySuc();
                break;
            case 9:
            case 33: {
                String errorMsg = ((Result) msg.obj).error;
                ToastUtil2.showToast(activity.getApplicationContext(), errorMsg);
                break;
            }
            // Monitor state reply: only the type from the McTypeBean is passed on.
            case 32:
                Result data = (Result) msg.obj;
                McTypeBean mcTypeBean = (McTypeBean) data.obj;
                view.updateMonitorStateSuc(mcTypeBean.getType());
                break;
            // The room count arrives as an Integer in obj and is unboxed for the view.
            case 1:
                Result count = (Result) msg.obj;
                view.updateRoomCount((Integer) count.obj);
                break;
            case 2:
                Result memberAndDeviceList = (Result) msg.obj;
                List<MemberBean> members = (List<MemberBean>) memberAndDeviceList.obj;
                view.updateData(members);
                break;
            // Invite failure: the over-limit error code gets its own view callback, and any other
            // code only produces a toast through the application context.
            case 68:
                Result result1 = (Result) msg.obj;
                String error = result1.error;
                String errorCode = result1.getErrorCode();
                if ("INVITATION_CODE_FOR_LOCATION_OVER_LIMIT".equals(errorCode)) {
                    view.inviteCodeLimitError(error);
                } else {
                    ToastUtil2.showToast(MicroContext.getApplication(), error);
                }
                break;
        }
        // The base handler runs after the switch, so it still sees every code, including the ones
        // handled above.
        return super.handleMessage(msg);
    }

    /**
     * The loading dialog is shown before the request, and the reply closes it under code 4 or 5.
     */
    public void dismissFamily(long homeId) {
        LoadingDialog.show(activity);
        model.dismissFamily(homeId);
    }

    public void removeMember(long memberId, long homeId) {
        model.removeMember(memberId, homeId);
    }

    public void addMember(long memberId, long homeId) {
        model.addMember(memberId, homeId);
    }

    public void openRoomManage(FamilyBean familyBean) {
        Intent intent = new Intent(activity, RoomManageActivity.class);
        intent.putExtra("familybean", familyBean);
        ActivityLauncher.launch(activity, intent, 0, false);
    }

    public void openMemberDetail(MemberBean memberBean, FamilyBean familyBean, boolean isAdmin, int role) {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("member", memberBean);
        mapData.put("isAdmin", isAdmin);
        mapData.put("familyBean", familyBean);
        mapData.put("role", role);
        MistPageLauncher.launch(FamilyMemberActivity.class,
                activity,
                "",
                "family_member.mist",
                "",
                mapData,
                false, true,
                0, 0);
    }

    public void openAddMember(long homeId, int role, String homeName) {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("homeId", homeId);
        mapData.put("familyName", homeName);
        mapData.put("role", role);
        MistPageLauncher.launch(AddMemberActivity.class, activity, "", "family_add_member.mist", "", mapData, false, true, 0, 3);
    }

    /**
     * The bean is changed in place (admin flag set, role 2) before it is sent, so the caller's
     * object shows the promotion whatever the update's outcome.
     */
    public void promoteToAdmin(MemberBean memberBean) {
        memberBean.setAdmin(true);
        memberBean.setRole(2);
        model.updateMember(memberBean);
    }

    public void updateFamily(FamilyBean familyBean) {
        model.updateFamily(familyBean);
    }

    public void openInviteCode() {
        InviteUtils.release();
    }

    /**
     * The family is stored before the invitation request is made, so the reply under code 34 finds
     * it set.
     */
    public void initFamily(FamilyBean family, long monitorState) {
        this.family = family;
        model.requestInvitation(monitorState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference stops the presenter from holding the destroyed activity.
        activity = null;
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(FamilyEvent event) {
        model.loadHomeData(event.getHomeId());
    }

    /**
     * The family is read from the model, not the one stored by initFamily.
     */
    public FamilyBean getFamily() {
        return model.getFamily();
    }
}
