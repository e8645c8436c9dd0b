/*
 * One room's devices, split into two lists: those in the room and those outside it. The presenter
 * gets the room, its id and the "allDevices" extra. It answers through updateDevices, which stores
 * both lists and draws them. A tap moves a device to the other list and redraws. Save sends both
 * lists. A successful delete posts a FamilyEvent and closes.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.family.view.IRoomSettingView;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.FamilyEvent;
import unnamed.R;
import unnamed.RoomSettingPresenter;

/**
 * One room: a tap moves a device in or out of it; saves the devices or removes the room.
 */
public class RoomSettingActivity extends BaseActivity implements IRoomSettingView {
    private RoomSettingPresenter presenter;
    /**
     * Starts empty, so a save before updateDevices sends two empty lists.
     */
    private List<DeviceBean> inRoom = new ArrayList<>();
    private List<DeviceBean> outRoom = new ArrayList<>();

    @Override
    public String getPageName() {
        return "RoomSettingActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_setting);
        RoomBean room = (RoomBean) getIntent().getSerializableExtra("roomBean");
        ((TextView) findViewById(R.id.room_setting_name_tv)).setText(room.getName());
        presenter = new RoomSettingPresenter(this, this);
        findViewById(R.id.room_setting_save_tv).setOnClickListener(v -> presenter.saveDevices(room, inRoom, outRoom));
        findViewById(R.id.room_setting_delete_tv).setOnClickListener(v -> presenter.deleteRoom(room));
        // The "allDevices" extra must be an ArrayList for this cast to succeed.
        presenter.saveRoom(room, room.getRoomId(), (ArrayList<DeviceBean>) getIntent().getSerializableExtra("allDevices"));
    }

    @Override
    public void updateDevices(List<DeviceBean> inRoom, List<DeviceBean> outRoom) {
        // Keeps the presenter's list objects, so the moves below change the lists that save sends.
        this.inRoom = inRoom;
        this.outRoom = outRoom;
        // Each list is drawn with the other as its destination, so a tap always moves a device
        // across.
        show(R.id.room_setting_in_ll, inRoom, outRoom);
        show(R.id.room_setting_out_ll, outRoom, inRoom);
    }

    private void show(int listId, List<DeviceBean> devices, List<DeviceBean> other) {
        LinearLayout list = findViewById(listId);
        list.removeAllViews();
        for (DeviceBean device : devices) {
            TextView row = new TextView(this);
            row.setText(device.getName());
            row.setOnClickListener(v -> {
                // For example, tapping D in the in-room list removes it there and appends it to
                // the outside list. Both lists are then redrawn from the fields.
                devices.remove(device);
                other.add(device);
                updateDevices(inRoom, outRoom);
            });
            list.addView(row);
        }
    }

    @Override
    public void saveDevicesSuc() {
        finish();
    }

    @Override
    public void deleteRoomSuc() {
        // The home id comes from the "homeId" extra and defaults to 0 when it is missing.
        TuyaSdk.getEventBus().post(new FamilyEvent(getIntent().getLongExtra("homeId", 0)));
        finish();
    }

    @Override
    public void deleteRoomFail(String error) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
