/*
 * Shows a one-entry list for choosing how a geofence condition is set up, and routes a tap to the
 * next page. An item whose text equals the "my self" string opens GeofenceSelectActivity. Any
 * other item first asks the current home's security service whether geofencing is on. It opens
 * TYGeofenceConditionOperateListActivity only when the answer is true, and otherwise shows a tip
 * toast. The scene id from the intent is forwarded to either page, and the event-bus registration
 * made in onCreate is undone in onDestroy.
 */
package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.condition.adapter.GeofenceAdapter;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;

import unnamed.ActivityLauncher;
import unnamed.BaseActivity;
import unnamed.HomeManager;
import unnamed.R;
import unnamed.RecyclerViewHelper;
import unnamed.ScenePageCloseEventModel;
import unnamed.SecurityService;

public class TYGeofenceConditionActivity extends BaseActivity implements ScenePageCloseEvent {

    private RecyclerView deviceListView;
    private GeofenceAdapter geofenceAdapter;
    String sceneId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scene_activity_zigbee_dev_list);
        initToolbar();
        // The up button's click is reported to the view tracker before the page closes.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        setTitle(R.string.hs_selecte_geofencing);

        sceneId = getIntent().getStringExtra("extra_scene_id");

        // Pairs with the unregister in onDestroy; while registered, a page-close event reaches
        // onEvent and finishes this page.
        TuyaSdk.getEventBus().register(this);

        deviceListView = (RecyclerView) findViewById(R.id.rv_dev_list);
        RecyclerViewHelper.setUp(deviceListView);

        deviceListView.setLayoutManager(new LinearLayoutManager(this));
        geofenceAdapter = new GeofenceAdapter(this);
        deviceListView.setAdapter(geofenceAdapter);

        // The list holds a single entry, the location-alert label.
        final ArrayList<String> list = new ArrayList<>();

        list.add(getString(R.string.ty_activator_locationAlert_location));
        geofenceAdapter.setItems(list);

        geofenceAdapter.setListener(new GeofenceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String type) {
                // Items are told apart by comparing their display text with localized strings, so
                // the routing follows the current locale's resources.
                if (type.equals(getString(R.string.hs_my_self))) {

                    Intent intent = new Intent();
                    intent.putExtra("extra_scene_id", sceneId);
                    intent.setClass(TYGeofenceConditionActivity.this, GeofenceSelectActivity.class);
                    ActivityLauncher.launch(TYGeofenceConditionActivity.this, intent, 0, false);
                } else {

                    // The geofencing state is fetched again on every tap; the next page opens only
                    // when the service reports true.
                    SecurityService.getInstance(Long.valueOf(HomeManager.getCurrentHomeId())).getGeofencingState(new ITuyaResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            showLocationResult(result);
                        }

                        private void showLocationResult(Boolean result) {
                            if (result) {

                                Intent intent = new Intent();
                                intent.putExtra("extra_scene_id", sceneId);
                                intent.setClass(TYGeofenceConditionActivity.this, TYGeofenceConditionOperateListActivity.class);
                                ActivityLauncher.launch(TYGeofenceConditionActivity.this, intent, 0, false);
                            } else {
                                showToast(R.string.hs_location_geoservice_not_open_tips);
                            }
                        }

                        // Errors are ignored: nothing opens and no message is shown.
                        @Override
                        public void onError(String errorCode, String errorMessage) {

                        }
                    });
                }

            }
        });
    }

    @Override
    public void onEvent(ScenePageCloseEventModel pageCloseEvent) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the destroyed page no longer receives close events.
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public String getPageName() {
        return "TYGeofenceConditionActivity";
    }
}
