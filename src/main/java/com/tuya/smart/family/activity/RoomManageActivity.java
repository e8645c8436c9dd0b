/*
 * A home's room list. The home comes from the "familybean" extra and also seeds the presenter.
 * Rooms are reloaded on every resume, so returning from another screen redraws the list. A long
 * press reorders the rooms and saves them. Sort and rename successes reload the list, and the
 * rename path also posts a FamilyEvent.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.IRoomManageView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.FamilyEvent;
import unnamed.R;
import unnamed.RoomManagePresenter;

/**
 * A home's rooms: a tap opens a room, a long tap moves it to the top, and a room can be added.
 */
public class RoomManageActivity extends BaseActivity implements IRoomManageView {
    private RoomManagePresenter presenter;
    private FamilyBean family;
    private LinearLayout listLl;

    @Override
    public String getPageName() {
        return "RoomManageActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_manage);
        // The key is all lower case, unlike the "familyBean" key FamilyMemberActivity reads; a
        // missing extra fails on the next line.
        family = (FamilyBean) getIntent().getSerializableExtra("familybean");
        listLl = findViewById(R.id.room_manage_list_ll);
        presenter = new RoomManagePresenter(this, this, family.getHomeId());
        findViewById(R.id.room_manage_add_tv).setOnClickListener(v -> presenter.openAddRoom(family));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on resume, not only in onCreate, also reloads after any screen opened from here
        // closes.
        presenter.loadRooms(family.getHomeId());
    }

    @Override
    public void updateRoomList(List<RoomBean> rooms) {
        // Clears first, so each new list fully replaces the shown rows.
        listLl.removeAllViews();
        for (RoomBean room : rooms) {
            TextView row = new TextView(this);
            row.setText(room.getName());
            row.setOnClickListener(v -> presenter.openRoomSetting(room, family,
                    new ArrayList<>(TuyaHomeSdk.getDataInstance().getHomeDeviceList(family.getHomeId()))));
            row.setOnLongClickListener(v -> {
                // Works on a copy so the shown list is untouched. For example, long-pressing C in
                // [A, B, C] removes C and inserts it at the front, saving [C, A, B].
                List<RoomBean> sorted = new ArrayList<>(rooms);
                sorted.remove(room);
                sorted.add(0, room);
                presenter.saveRooms(family.getHomeId(), sorted);
                return true;
            });
            listLl.addView(row);
        }
    }

    @Override
    public void saveRoomSuc(List<RoomBean> rooms) {
        // Redraws straight from the list the presenter returns, without another load.
        updateRoomList(rooms);
    }

    @Override
    public void sortRoomSuc() {
        // After a successful sort, the order is reloaded instead of trusting the local copy.
        presenter.loadRooms(family.getHomeId());
    }

    @Override
    public void updateRoomSuc() {
        // A rename success posts the home's FamilyEvent and then reloads the list.
        TuyaSdk.getEventBus().post(new FamilyEvent(family.getHomeId()));
        presenter.loadRooms(family.getHomeId());
    }

    @Override
    public void sortRoomFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    public void updateRoomFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    public void operateRoomFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
