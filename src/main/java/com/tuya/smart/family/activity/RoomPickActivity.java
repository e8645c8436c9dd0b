/*
 * Room picker for one member. The presenter loads the home's rooms as RoomAuthBean objects, and
 * each checkbox writes its state straight back into its bean. Save therefore sends those same
 * edited objects. A successful save returns them as the screen's result under "roomAuths", which
 * AddMemberActivity reads.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tuya.smart.family.view.IRoomPickView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.RoomPickPresenter;

/**
 * Picks the rooms a member may use and saves them; the picked rooms are the screen's result.
 */
public class RoomPickActivity extends BaseActivity implements IRoomPickView {
    private RoomPickPresenter presenter;
    /**
     * Empty until showRoomList runs, so a save before loading sends an empty list.
     */
    private List<RoomAuthBean> rooms = new ArrayList<>();

    @Override
    public String getPageName() {
        return "RoomPickActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_pick);
        // A missing extra gives 0, and both the load and the save use it.
        long homeId = getIntent().getLongExtra("homeId", 0);
        presenter = new RoomPickPresenter(this, this);
        findViewById(R.id.room_pick_save_tv).setOnClickListener(v ->
                presenter.saveRoomAuth(homeId, getIntent().getLongExtra("memberId", 0), rooms));
        // The "roomId" extra defaults to 0; neither screen here that starts the picker puts it.
        presenter.loadRoomList(homeId, getIntent().getLongExtra("roomId", 0));
    }

    @Override
    public void showRoomList(List<RoomAuthBean> rooms) {
        // Keeps the presenter's list itself, so the checkbox edits below change the objects that
        // save sends.
        this.rooms = rooms;
        LinearLayout list = findViewById(R.id.room_pick_list_ll);
        for (RoomAuthBean room : rooms) {
            CheckBox box = new CheckBox(this);
            box.setText(room.getName());
            box.setChecked(room.isAuth());
            // No separate selection state: the checked flag is written into the bean right away.
            box.setOnCheckedChangeListener((v, checked) -> room.setAuth(checked));
            list.addView(box);
        }
    }

    @Override
    public void saveRoomAuthSuc(List<RoomAuthBean> rooms) {
        // Copied into an ArrayList so it can be put as a Serializable extra.
        setResult(RESULT_OK, new Intent().putExtra("roomAuths", new ArrayList<>(rooms)));
        finish();
    }

    @Override
    public void loadRoomFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    public void saveRoomAuthFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
