/*
 * Lets the user pick one alarm of the current home as a scene trigger. onCreate reads the scene
 * id, a condition temp id and any stored condition from the launching intent, builds the list,
 * then asks the home's security service for its alarms. On success the alarms fill the adapter; on
 * error the message is shown as a toast. Tapping an alarm turns it into a SceneCondition, saves
 * it, sends a condition event and a page-close event, and finishes; a page-close event from
 * elsewhere also finishes the page.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.condition.adapter.AlarmAdapter;
import com.tuya.smart.tysecurity.bean.AlarmListBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.HomeManager;
import unnamed.R;
import unnamed.SceneConditionManager;
import unnamed.SceneEventSender;
import unnamed.ScenePageCloseEventModel;
import unnamed.SecurityService;

public class TYAlarmListConditionActivity extends BaseActivity implements ScenePageCloseEvent {
    String sceneId;
    RecyclerView alarmListView;
    String devId;
    SceneCondition condition;
    AlarmAdapter alarmAdapter;
    int conditionTempId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_condition_alarm);
        this.devId = getIntent().getStringExtra("devId");
        this.sceneId = getIntent().getStringExtra("extra_scene_id");
        // Defaults to -1 when the extra is absent; the value is passed unchanged to saveCondition
        // and sendConditionEvent.
        conditionTempId = getIntent().getIntExtra("extra_condition_temp_id", -1);
        // The stored condition is parsed only for a non-empty extra, so condition stays null when
        // none is passed.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_task_data"))) {
            condition = JSONObject.parseObject(getIntent().getStringExtra("extra_task_data"), SceneCondition.class);
        }

        initToolbar();
        setTitle(getString(R.string.hs_alarm_mode_sets_off));
        setDisplayHomeAsUpEnabled();

        // Must run before the alarm request, because the success callback writes into
        // alarmAdapter.
        initViews();

        // The home id is boxed to a Long to select the per-home service instance; the request is
        // asynchronous, so its callbacks run after onCreate returns.
        SecurityService.getInstance(Long.valueOf(HomeManager.getCurrentHomeId())).getAlarmList(new ITuyaResultCallback<ArrayList<AlarmListBean>>() {
            @Override
            public void onSuccess(ArrayList<AlarmListBean> result) {
                showAlarms(result);
            }

            private void showAlarms(ArrayList<AlarmListBean> result) {
                alarmAdapter.setItems(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }
    private void initViews() {
        alarmListView = (RecyclerView) findViewById(R.id.rv_alarm);

        alarmListView.setLayoutManager(new LinearLayoutManager(this));
        alarmAdapter = new AlarmAdapter(this);
        alarmListView.setAdapter(alarmAdapter);
        alarmAdapter.setListener(new AlarmAdapter.OnItemClickListen() {
            @Override
            public void onItemClick(AlarmListBean alarmListBean) {
                    SceneCondition sceneCondition = buildCondition( alarmListBean);
                    // The condition is saved under the same temp id the condition event then
                    // announces. The close event is also delivered to pages implementing
                    // ScenePageCloseEvent, whose onEvent finishes them.
                    SceneConditionManager.getInstance().saveCondition(sceneId, sceneCondition, conditionTempId);
                    SceneEventSender.sendConditionEvent(conditionTempId);
                    SceneEventSender.sendCloseEvent();
                    finish();
            }
        });
    }

    /**
     * The entity is the current home, its id as a string, with type 12 and sub id "alarm". The
     * chosen alarm supplies only its name, its icon URL and, as the value of an enum rule keyed
     * "alarm", its entity id.
     */
    private SceneCondition buildCondition( AlarmListBean alarmListBean) {
        SceneCondition sceneCondition = new SceneCondition();
        sceneCondition.setEntityId(HomeManager.getCurrentHomeId() + "" );
        sceneCondition.setEntityName(alarmListBean.getEntityName());
        sceneCondition.setEntityType(12);
        sceneCondition.setEntitySubIds("alarm");
        sceneCondition.setExprDisplay(getString(R.string.hs_alarm_mode_sets_off));

        List<Object> list = new ArrayList<>();

        EnumRule enumRule = EnumRule.newInstance("alarm", alarmListBean.getEntityId());

        list.add(enumRule.getExpr());
        sceneCondition.setExpr(list);

        sceneCondition.setIconUrl(alarmListBean.getUrl());

        return sceneCondition;
    }


    @Override
    public void onEvent(ScenePageCloseEventModel pageCloseEvent) {
        finish();
    }

    @Override
    public String getPageName() {
        return "TYAlarmListActivity";
    }


}
