/*
 * Builds a new member request from an account, a country and a room list, then sends it through
 * the presenter. The home id comes from the "homeId" extra. The presenter loads the home's name
 * and handles the country picker, and its callbacks fill the title, country and rights text. The
 * room list comes back from RoomPickActivity, which this screen starts with ROOM_PICK. On success
 * it posts a FamilyEvent for the home and closes.
 */
package com.tuya.smart.family.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.family.view.ILinkAccountView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.FamilyEvent;
import unnamed.LinkAccountPresenter;
import unnamed.R;

/**
 * Adds a member to a home by account and country, with the rooms the member may use.
 */
public class AddMemberActivity extends BaseActivity implements ILinkAccountView {
    /**
     * Request code for the room picker; onActivityResult treats every other result as a country
     * result.
     */
    private static final int ROOM_PICK = 2;
    private LinkAccountPresenter presenter;
    private long homeId;
    private String countryCode;
    /**
     * Filled by getRoomAuthSuc, then passed to the presenter's rights dialog; it stays 0 until
     * that callback runs.
     */
    private int roomCount;
    /**
     * Filled by getSceneAuthSuc; the rights text and dialog read it, and it is 0 before then.
     */
    private int sceneCount;
    /**
     * Starts empty, so saving before any room pick sends an empty list; a successful pick replaces
     * the whole list.
     */
    private List<RoomAuthBean> roomAuths = new ArrayList<>();
    private TextView countryTv;
    private TextView rightsTv;

    @Override
    public String getPageName() {
        return "AddMemberActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_add_member);
        // A missing extra gives home id 0, and every later presenter call uses that 0.
        homeId = getIntent().getLongExtra("homeId", 0);
        countryTv = findViewById(R.id.add_member_country_tv);
        rightsTv = findViewById(R.id.add_member_rights_tv);
        presenter = new LinkAccountPresenter(this, this);
        presenter.loadFamilyName(homeId);
        countryTv.setOnClickListener(v -> presenter.openCountryList());
        // The last argument is true only when the "role" extra is 2; a missing extra defaults to
        // 0, which gives false.
        rightsTv.setOnClickListener(v -> presenter.showRightSettingDialog(this, homeId, 0, -1, roomCount,
                getIntent().getIntExtra("role", 0) == 2));
        // The account text is read when the button is tapped, and homeId fills both of the first
        // two positions. countryCode is whatever setCountry last stored, and it stays null until
        // that runs.
        findViewById(R.id.add_member_save_tv).setOnClickListener(v -> presenter.linkAccount(homeId, homeId,
                ((EditText) findViewById(R.id.add_member_account_et)).getText().toString(), countryCode, -1, roomAuths, new ArrayList<>()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from ROOM_PICK replaces roomAuths. Any other pair, including a cancelled
        // room pick, goes to the presenter's country handling.
        if (requestCode == ROOM_PICK && resultCode == RESULT_OK) {
            // Unchecked cast: RoomPickActivity puts an ArrayList of RoomAuthBean under this same
            // key.
            roomAuths = (List<RoomAuthBean>) data.getSerializableExtra("roomAuths");
            // Member id 0, the same id the rights dialog request uses for the member not yet
            // added.
            presenter.refreshAuth(homeId, 0);
        } else {
            presenter.onCountryResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setCountry(String countryName, String countryCode, boolean initial) {
        this.countryCode = countryCode;
        // For example, name "Canada" with code "1" shows "Canada +1".
        countryTv.setText(countryName + " +" + countryCode);
    }

    @Override
    public void onGetFamilyName(String name) {
        setTitle(name);
    }

    @Override
    public void linkAccountSuc(String account) {
        showToast(R.string.family_add_member_suc);
        TuyaSdk.getEventBus().post(new FamilyEvent(homeId));
        finish();
    }

    @Override
    public void linkAccountFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    public void showRightSettingDialog(Context context, long homeId, long memberId, int country, int roomCount, boolean auth, boolean isOwner) {
        // The message is formatted with the roomCount argument and the sceneCount field.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setMessage(getString(R.string.family_member_rights, roomCount, sceneCount));
        if (auth) {
            // The room button exists only when auth is true. It starts the picker for a result
            // under ROOM_PICK and passes the given home and member ids.
            dialog.setPositiveButton(R.string.family_room_rights, (d, which) -> startActivityForResult(new Intent(this, RoomPickActivity.class)
                    .putExtra("homeId", homeId).putExtra("memberId", memberId), ROOM_PICK));
        }
        dialog.show();
    }

    @Override
    public void getRoomAuthSuc(int roomCount) {
        // Stored so the next rights dialog request passes the new count.
        this.roomCount = roomCount;
        rightsTv.setText(getString(R.string.family_member_rights, roomCount, sceneCount));
    }

    @Override
    public void getRoomAuthFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    public void getSceneAuthSuc(int sceneCount) {
        this.sceneCount = sceneCount;
        rightsTv.setText(getString(R.string.family_member_rights, roomCount, sceneCount));
    }

    @Override
    public void getSceneAuthFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
