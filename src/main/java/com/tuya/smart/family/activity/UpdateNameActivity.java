/*
 * Takes a name and adds it as a new room to the home from the "familybean" extra. The "title",
 * "update_name" and "update_value" extras set the title, the hint and the starting text. On
 * success it posts the home's FamilyEvent and closes. On failure it shows the SDK's message and
 * stays open.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.BaseActivity;
import unnamed.FamilyEvent;
import unnamed.R;

/**
 * Names a new room of the home and adds it.
 */
public class UpdateNameActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "UpdateNameActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_update_name);
        setTitle(getIntent().getStringExtra("title"));
        EditText nameEt = findViewById(R.id.update_name_et);
        nameEt.setHint(getIntent().getStringExtra("update_name"));
        nameEt.setText(getIntent().getStringExtra("update_value"));
        FamilyBean family = (FamilyBean) getIntent().getSerializableExtra("familybean");
        // The name is read when save is tapped and sent as typed; each tap starts a new add.
        findViewById(R.id.update_name_save_tv).setOnClickListener(v -> TuyaHomeSdk.newHomeInstance(family.getHomeId())
                .addRoom(nameEt.getText().toString(), new ITuyaResultCallback<RoomBean>() {
                    @Override
                    public void onSuccess(RoomBean result) {
                        // The returned RoomBean is not used; only the event and the close follow.
                        TuyaSdk.getEventBus().post(new FamilyEvent(family.getHomeId()));
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Shows the error message, not the code, and the screen stays open for
                        // another try.
                        showToast(errorMessage);
                    }
                }));
    }
}
