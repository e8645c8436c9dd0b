/*
 * Settings screen for one home. The presenter owns the FamilyBean, and each handler reads the
 * home's id and name from it through getFamily. The home's role and admin flag are looked up in
 * the SDK's home data each time they are needed. refreshData starts the loading. The presenter's
 * callbacks then rebuild the member rows, show the name and room count, and close the screen once
 * the home is removed.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.FamilySettingPresenter;
import unnamed.R;

/**
 * The current home's settings: its name, rooms and members; adds, invites and removes.
 */
public class FamilySettingActivity extends BaseActivity implements IFamilySettingView {
    /**
     * Holds the FamilyBean that homeId(), rename and the view callbacks all read, so every action
     * uses the same home.
     */
    private FamilySettingPresenter presenter;
    private EditText nameEt;
    private TextView roomsTv;
    private LinearLayout membersLl;

    @Override
    public String getPageName() {
        return "FamilySettingActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_setting);
        nameEt = findViewById(R.id.family_setting_name_et);
        roomsTv = findViewById(R.id.family_setting_rooms_tv);
        membersLl = findViewById(R.id.family_setting_members_ll);
        presenter = new FamilySettingPresenter(this, this);
        findViewById(R.id.family_setting_rename_tv).setOnClickListener(v -> {
            FamilyBean family = presenter.getFamily();
            // Edits the presenter's bean in place before updateFamily; updateFamilySuc later sets
            // the title from that same object.
            family.setFamilyName(nameEt.getText().toString());
            presenter.updateFamily(family);
        });
        roomsTv.setOnClickListener(v -> presenter.openRoomManage(presenter.getFamily()));
        findViewById(R.id.family_setting_add_member_tv).setOnClickListener(v ->
                presenter.openAddMember(homeId(), home().getRole(), presenter.getFamily().getFamilyName()));
        findViewById(R.id.family_setting_invite_tv).setOnClickListener(v -> presenter.initFamily(presenter.getFamily(), homeId()));
        // The owner (role 2, as for the member rights' isOwner) removes the home for everyone; any other user leaves it.
        findViewById(R.id.family_setting_remove_tv).setOnClickListener(v -> {
            if (home().getRole() == 2) presenter.dismissFamily(homeId());
            else presenter.removeFamily(homeId());
        });
        // Called last, after the presenter and every listener exist, so callbacks that touch the
        // fields find them set.
        presenter.refreshData();
    }

    /**
     * Reads through the presenter each time, so it always follows the bean that getFamily returns.
     */
    private long homeId() {
        return presenter.getFamily().getHomeId();
    }

    private HomeBean home() {
        // Looked up on each call, so role and admin checks reflect the SDK's data at tap time.
        return TuyaHomeSdk.getDataInstance().getHomeBean(homeId());
    }

    @Override
    public void updateData(List<MemberBean> members) {
        // Clears the rows first so repeated updateData calls replace the list instead of appending
        // to it.
        membersLl.removeAllViews();
        for (MemberBean member : members) {
            TextView row = new TextView(this);
            row.setText(member.getNickName());
            // The tap passes the member, the home, and the current user's admin flag and role.
            row.setOnClickListener(v -> presenter.openMemberDetail(member, presenter.getFamily(), home().isAdmin(), home().getRole()));
            row.setOnLongClickListener(v -> {
                // A long tap removes the member at once, with no confirmation step.
                presenter.removeMember(member.getMemberId(), homeId());
                // Returning true consumes the long press, so the row's tap does not also open the
                // member.
                return true;
            });
            membersLl.addView(row);
        }
    }

    @Override
    public void updateRoomCount(int count) {
        // Room count updates also refresh the name field from the presenter's bean.
        nameEt.setText(presenter.getFamily().getFamilyName());
        roomsTv.setText(getString(R.string.family_room_count, count));
    }

    @Override
    public void updateMemberSuc(MemberBean member) {
        // After a member changes, the home's member list is reloaded; that load feeds updateData
        // again.
        presenter.loadMembers(homeId());
    }

    @Override
    public void updateFamilySuc() {
        setTitle(presenter.getFamily().getFamilyName());
    }

    @Override
    public void updateMonitorStateSuc(int type) {
    }

    @Override
    public void removeFamilySuc() {
        finish();
    }

    @Override
    public void removeFamilyFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    public void leaveFamilyFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    public void inviteMemberSuc() {
    }

    @Override
    public void inviteCodeLimitError(String error) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
