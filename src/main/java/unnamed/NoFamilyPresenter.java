/*
 * Backs the screen shown when the user has no family. When constructed it loads pending
 * invitations, registers on the event bus and registers as a family-shift observer. Invitations
 * arrive as message 1000 on a SafeHandler around this presenter and are shown one at a time, and
 * showInvitationDialog(true) moves on to the next one. A page-close event, a family exit event or
 * a family shift finishes the activity, and onDestroy removes both registrations.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.event.FamilyJoinEvent;
import com.tuya.smart.family.model.INoFamilyModel;
import com.tuya.smart.family.view.INoFamilyView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.PageCloseEvent;

import java.util.List;

public class NoFamilyPresenter extends BasePresenter implements Handler.Callback, OnFamilyChangeObserver, FamilyJoinEvent, PageCloseEvent{
    public static final String TAG = NoFamilyPresenter.class.getSimpleName();
    private INoFamilyView view;
    private INoFamilyModel model;
    private AbsFamilyService familyService;
    private Activity activity;
    private List<FamilyBean> waitingFamilyList;
    /**
     * Position in waitingFamilyList of the invitation being shown; it is not reset when a new list
     * arrives.
     */
    private int currentIndex = 0;


    public NoFamilyPresenter(Activity activity,INoFamilyView noFamilyView){
        L.i(TAG,"NoFamilyPresenter on create");
        this.activity = activity;
        view = noFamilyView;
        TuyaSdk.getEventBus().register(this);
        // The SafeHandler takes this presenter as its Handler.Callback, so the model's replies
        // reach the handleMessage below rather than mHandler.
        model = new NoFamilyModel(activity, new SafeHandler(this));
        model.loadInvitations();
        familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        // The looked-up service is used here without a null check, so it must be registered before
        // this presenter is built.
        familyService.registerFamilyShiftObserver(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only code 1000 is handled, and returning false marks every message as not consumed by
        // this callback.
        if(msg.what == 1000 ){
            Result result = (Result) msg.obj;
            waitingFamilyList = (List<FamilyBean>) result.obj;
            showInvitationDialog(false);
        }

        return false;
    }

    /**
     * 显示邀请列表
     * @param isContinue 是否显示下一个邀请
     */
    public void showInvitationDialog(boolean isContinue) {
        // The index moves forward before the checks, so once the last invitation is passed, later
        // calls do nothing; with 2 invitations, calls with false, true, true show index 0, then 1,
        // and then stop at 2.
        if (isContinue) {
            currentIndex++;
        }
        L.d(TAG, "showInvitationDialog isContinue=" + isContinue + " currentIndex=" + currentIndex);
        if (waitingFamilyList == null || waitingFamilyList.isEmpty()) {
            L.w(TAG, "showInvitationDialog waitingFamilyList is empty");
            return;
        }
        if (currentIndex >= waitingFamilyList.size()) {
            L.w(TAG, "showInvitationDialog currentIndex > invitationSize so done");
            return;
        }

        // The view receives the FamilyBean at the current index; the list itself is not changed.
        final FamilyBean bean = waitingFamilyList.get(currentIndex);
        if(view != null){
            view.showInvitationDialog(bean);
        }
    }

    @Override
    public void onEvent(PageCloseNotice pageCloseNotice) {
        L.d(TAG, "NoFamilyPresenter  PageCloseEventModel finish..");
        activity.finish();
    }


    @Override
    public void onEvent(NoFamilyExitEvent familyExitEvent) {
        L.d(TAG, "NoFamilyPresenter  FamilyJoinEventModel finish..");
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        // Removes the family-shift observer added in the constructor.
        if (null != familyService) {
            familyService.unregisterFamilyShiftObserver(this);
        }


    }

    @Override
    public void onFamilyShift(long homeId, String name) {
        L.d(TAG, "NoFamilyPresenter  onFamilyShift finish.." + homeId + "--" + name);
        activity.finish();
    }
}
