/*
 * Offers two location states, occupied and empty, and saves the one tapped as a home-level
 * location condition for the scene. When the intent carries a stored condition, its entity name is
 * compared with the two labels to pre-mark the matching row. A tap maps the row title to an enum
 * rule on "mode": empty gives "leaving", and occupied or any other title gives "arrived". The
 * condition is then built, saved for the scene, announced with a condition event and a close
 * event, and the page finishes.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.scene.action.adapter.ZigbeeDevOperateListAdapter;
import com.tuya.smart.scene.base.bean.OperateBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.HomeManager;
import unnamed.R;
import unnamed.RecyclerViewHelper;
import unnamed.SceneConditionManager;
import unnamed.SceneEventSender;

public class TYGeofenceConditionOperateListActivity extends BaseActivity {

    private RecyclerView deviceListView;
    private ZigbeeDevOperateListAdapter operateAdapter;

    SceneCondition condition;
    int tempId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_zigbee_dev_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.hs_selecte_location_status);
        final String sceneId = getIntent().getStringExtra("extra_scene_id");
        // -1 means no temp id was supplied; the click handler uses this to decide which id it
        // saves under.
        tempId = getIntent().getIntExtra("extra_condition_temp_id", -1);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_task_data"))) {
            condition = JSONObject.parseObject(getIntent().getStringExtra("extra_task_data"), SceneCondition.class);
        }
        deviceListView = (RecyclerView) findViewById(R.id.rv_dev_list);
        RecyclerViewHelper.setUp(deviceListView);

        deviceListView.setLayoutManager(new LinearLayoutManager(this));
        operateAdapter = new ZigbeeDevOperateListAdapter(this);
        deviceListView.setAdapter(operateAdapter);

        final ArrayList<OperateBean> list = new ArrayList<>();
        OperateBean operateBean = new OperateBean();
        operateBean.setTitle(getString(R.string.hs_scene_occupied));
        list.add(operateBean);

        OperateBean operateBean1 = new OperateBean();
        operateBean1.setTitle(getString(R.string.hs_scene_empty));
        list.add(operateBean1);

        // buildCondition stores the tapped row's title as the entity name, so a condition saved
        // here is recognised on reopening while the localized labels stay the same. A name
        // matching neither label marks no row.
        if (condition != null) {
            if (getString(R.string.hs_scene_occupied).equals(condition.getEntityName())) {
                operateBean.setChoose(true);
            } else if (getString(R.string.hs_scene_empty).equals(condition.getEntityName())) {
                operateBean1.setChoose(true);
            }
        }
        operateAdapter.setItems(list);

        operateAdapter.setListener(new ZigbeeDevOperateListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OperateBean operateBean) {
                // Both branches build the same rule and condition. They differ only in the id
                // handed to saveCondition and sendConditionEvent: tempId here, the literal -1
                // below.
                if (tempId != -1) {
                    EnumRule rule;
                    if (operateBean.getTitle().equals(getString(R.string.hs_scene_empty))) {
                        rule = EnumRule.newInstance("mode", "leaving");
                    } else if (operateBean.getTitle().equals(getString(R.string.hs_scene_occupied))) {
                        rule = EnumRule.newInstance("mode", "arrived");
                    } else {
                        // Titles matching neither label fall back to "arrived".
                        rule = EnumRule.newInstance("mode", "arrived");
                    }

                    SceneCondition sceneCondition = buildCondition(rule, operateBean.getTitle());
                    SceneConditionManager.getInstance().saveCondition(sceneId, sceneCondition, tempId);
                    SceneEventSender.sendConditionEvent(tempId);
                    SceneEventSender.sendCloseEvent();
                    finish();
                } else {
                    EnumRule rule;
                    if (operateBean.getTitle().equals(getString(R.string.hs_scene_empty))) {
                        rule = EnumRule.newInstance("mode", "leaving");
                    } else if (operateBean.getTitle().equals(getString(R.string.hs_scene_occupied))) {
                        rule = EnumRule.newInstance("mode", "arrived");
                    } else {
                        rule = EnumRule.newInstance("mode", "arrived");
                    }
                    SceneCondition sceneCondition = buildCondition(rule, operateBean.getTitle());
                    SceneConditionManager.getInstance().saveCondition(sceneId, sceneCondition, -1);
                    SceneEventSender.sendConditionEvent(-1);
                    SceneEventSender.sendCloseEvent();
                    finish();
                }
            }
        });
    }

    /**
     * The entity is the current home id as a string, with type 14 and sub id "condition". The
     * title becomes the entity name that onCreate reads back for pre-selection. With a null rule
     * the expression is left unset; the icon is a fixed image URL.
     */
    private SceneCondition buildCondition(Rule rule, String name) {
        SceneCondition sceneCondition = new SceneCondition();
        sceneCondition.setEntityId(HomeManager.getCurrentHomeId() + "");
        sceneCondition.setEntityName(name);
        sceneCondition.setEntityType(14);
        sceneCondition.setEntitySubIds("condition");
        sceneCondition.setExprDisplay(getString(R.string.hs_location_status));
        if (rule != null) {
            List<Object> list = new ArrayList<>();
            // The expression is a one-element list holding the rule's own expression.
            list.add(rule.getExpr());
            sceneCondition.setExpr(list);
        }

        sceneCondition.setIconUrl("https://images.example/res/geofence_location@2x.png");
        return sceneCondition;
    }

    @Override
    public String getPageName() {
        return "TYZigbeeConditionOperateListActivity";
    }
}
