/*
 * Lists the gateways of the current home so one can be chosen as a scene condition, then hands the
 * choice to TYModeChangeConditionActivity. onCreate builds the list view and a ZigbeeDevAdapter,
 * then asks SecurityService for the home's gateway ids. Each returned id is turned into a
 * DeviceBean through the SDK data instance and given to the adapter. A row click starts the
 * mode-change screen with that device id and the scene id this page was started with. While the
 * page is alive it is registered on the SDK event bus, and it finishes itself when a page-close
 * event arrives.
 */
package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.condition.adapter.ZigbeeDevAdapter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.HomeManager;
import unnamed.R;
import unnamed.RecyclerViewHelper;
import unnamed.ScenePageCloseEventModel;
import unnamed.SecurityService;

public class TYZigbeeDevConditionActivity extends BaseActivity implements ScenePageCloseEvent {


    private RecyclerView recyclerView;
    private ZigbeeDevAdapter adapter;


    private RelativeLayout emptyLayout;

    private TextView emptyTipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_zigbee_dev_list);
        initToolbar();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        setTitle(R.string.hs_gateway_list);
        // Registration here is undone in onDestroy; in between, any ScenePageCloseEventModel
        // posted on this bus reaches onEvent and closes the page.
        TuyaSdk.getEventBus().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_dev_list);
        emptyLayout = findViewById(R.id.rl_empty);
        emptyTipView = findViewById(R.id.tv_add_tip);
        emptyTipView.setText(getString(R.string.hs_empty_gateway));

        RecyclerViewHelper.setUp(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created and attached before the gateway request is issued, because the
        // result callback writes rows straight into it.
        adapter = new ZigbeeDevAdapter(this);
        recyclerView.setAdapter(adapter);
        // The request is keyed by the current home id; on success the result object is cast to a
        // list of device id strings, and the error path changes no view.
        SecurityService.getInstance(Long.valueOf(HomeManager.getCurrentHomeId())).getGatewayList(new ITuyaResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onDevicesLoaded((ArrayList<String>) o);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }

            // An empty id list shows the empty layout and hides the list; any other size does the
            // reverse. For example, two ids give two lookups and two rows in id order.
            public void onDevicesLoaded(ArrayList<String> devId) {
                if (devId.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    List<DeviceBean> items = new ArrayList<>();
                    for (int i = 0; i < devId.size(); i++) {
                        // Whatever the lookup returns is added, null included; ZigbeeDevAdapter
                        // draws a null bean as a blank row that does nothing on click.
                        items.add(TuyaHomeSdk.getDataInstance().getDeviceBean(devId.get(i)));
                    }
                    adapter.setItems(items);
                }
            }
        });
        adapter.setListener(new ZigbeeDevAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceBean deviceBean) {
                Intent intent = new Intent(TYZigbeeDevConditionActivity.this, TYModeChangeConditionActivity.class);
                intent.putExtra("devId", deviceBean.getDevId());
                // The scene id is copied unchanged from this page's own intent, so it is null here
                // if the caller did not supply it.
                intent.putExtra("extra_scene_id", getIntent().getStringExtra("extra_scene_id"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onEvent(ScenePageCloseEventModel closeEvent) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public String getPageName() {
        return "TYZigbeeDevConditionActivity";
    }
}
