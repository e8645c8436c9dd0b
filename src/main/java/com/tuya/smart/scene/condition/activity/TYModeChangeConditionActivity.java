/*
 * Lets the user pick a security mode as a scene condition on a device, optionally held for a
 * number of hours. The modes are disarmed (0), stay (1) and away (2). onCreate runs its setup
 * steps in order: extras are read before the toolbar state and any stored condition are applied,
 * and views are bound before either. The three icons write the choice into the shared mode field,
 * which the toolbar's next action reads to build, save and broadcast the condition. The timer
 * switch chooses between a plain mode expression and a duration expression carrying an hour window
 * from the seek bar.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.security.base.toolbar.ActivityToolBar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.main.view.ISceneDevicesView;
import com.tuya.smart.scene.widget.IndicatorSeekBar;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.SceneConditionManager;
import unnamed.SceneDevicesPresenter;
import unnamed.SceneEventSender;
import unnamed.ScenePageCloseEventModel;

public class TYModeChangeConditionActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ScenePageCloseEvent, ISceneDevicesView {
    private ActivityToolBar toolBar;
    private ImageView stayIcon;
    private ImageView disarmedIcon;
    private ImageView awayIcon;
    private SwitchButton timerSwitch;
    private IndicatorSeekBar timeSeekBar;
    private RelativeLayout timeLayout;
    private SceneDevicesPresenter presenter;
    /**
     * -1 means nothing selected, otherwise 0, 1 or 2. The same digit becomes the enum rule value
     * and is matched against "0", "1" and "2" when a stored condition is read back.
     */
    int mode = -1;
    String devId;
    String sceneId;
    SceneCondition condition;
    /**
     * Temp id from the intent, -1 when absent; passed to saveCondition and sendConditionEvent.
     */
    int tempId;

    @Override
    public String getPageName() {
        return TYModeChangeConditionActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        setupToolbarAndState();
        bindListeners();
        initPresenter();
    }

    private void initData() {
        this.devId = getIntent().getStringExtra("devId");
        this.sceneId = getIntent().getStringExtra("extra_scene_id");
        tempId = getIntent().getIntExtra("extra_condition_temp_id", -1);
        // Parsed only for a non-empty extra, so condition stays null when no stored condition is
        // passed.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_task_data"))) {
            condition = JSONObject.parseObject(getIntent().getStringExtra("extra_task_data"), SceneCondition.class);
        }
    }

    private void initViews() {
        setContentView(R.layout.scene_activity_security_device);
        toolBar = (ActivityToolBar) findViewById(R.id.security_device_toolbar);
        stayIcon = (ImageView) findViewById(R.id.security_stay_iv);
        disarmedIcon = (ImageView) findViewById(R.id.security_disarmed_iv);
        awayIcon = (ImageView) findViewById(R.id.security_away_iv);
        timerSwitch = (SwitchButton) findViewById(R.id.security_check_sb);
        timeSeekBar = (IndicatorSeekBar) findViewById(R.id.security_time_dsb);
        timeLayout = (RelativeLayout) findViewById(R.id.security_slide_time_rl);
        // The indicator shows the raw progress, which counts hours in the range 0 to 24 set in
        // setupToolbarAndState.
        timeSeekBar.setIndicatorTextFormat("${PROGRESS}");
    }

    private void setupToolbarAndState() {
        toolBar.setCenterTitle(getString(R.string.hs_sel_security_device));
        // Gray marks the next action as inactive; the accent color means a mode is chosen or a
        // temp id was supplied. mode is still -1 at this point, since the stored condition is
        // parsed further down.
        if (mode == -1 && tempId == -1) {
            toolBar.setRightTextColor(ContextCompat.getColor(this, R.color.gray_A2A3AA));
        } else {
            toolBar.setRightTextColor(ContextCompat.getColor(this, R.color.color_5A73F2));
        }
        toolBar.setRightText(getString(R.string.go_next));
        toolBar.setsetRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With no mode selected the tap does nothing, whatever the text color.
                if (mode == -1) {
                    return;
                }

                // devId comes from the intent; its device bean supplies the condition's entity id.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                Rule rule = EnumRule.newInstance("mode", mode + "");
                // Label: 0 maps to disarmed, 1 to armed stay, and any other value, here only 2, to
                // armed away.
                SceneCondition sceneCondition = buildCondition(deviceBean, rule, mode == 0 ? getString(R.string.home_security_mode_disarmed) : mode == 1 ? getString(R.string.hs_notification_armed_stay) : getString(R.string.hs_notification_armed_away));
                SceneConditionManager.getInstance().saveCondition(sceneId, sceneCondition, tempId);
                SceneEventSender.sendConditionEvent(tempId);
                SceneEventSender.sendCloseEvent();
                finish();
            }
        });
        if (condition != null) {

            try {
                // Reads back one of the two shapes buildCondition writes. A plain condition's
                // first expression starts with "$mode" and holds the mode digit at index 2. A
                // duration condition's first expression is [[ruleExpr, "condCalculate",
                // "$calObj"], "==", true], and its digit sits at index 2 of ruleExpr.
                List<Object> exprs = (List<Object>) condition.getExpr();
                List<Object> objs = (List<Object>) exprs.get(0);
                if ("$mode".equals(objs.get(0))) {
                    String mStr = (String) objs.get(2);
                    if ("0".equals(mStr)) {
                        mode = 0;
                        stayIcon.setImageResource(R.drawable.protection_ic_stay_normal);
                        disarmedIcon.setImageResource(R.drawable.protection_ic_disarmed_selected);
                        awayIcon.setImageResource(R.drawable.protection_ic_leave_normal);
                    } else if ("1".equals(mStr)) {
                        mode = 1;
                        stayIcon.setImageResource(R.drawable.protection_ic_stay_selected);
                        disarmedIcon.setImageResource(R.drawable.protection_ic_disarmed_normal);
                        awayIcon.setImageResource(R.drawable.protection_ic_leave_normal);
                    } else if ("2".equals(mStr)) {
                        mode = 2;
                        stayIcon.setImageResource(R.drawable.protection_ic_stay_normal);
                        disarmedIcon.setImageResource(R.drawable.protection_ic_disarmed_normal);
                        awayIcon.setImageResource(R.drawable.protection_ic_leave_selected);
                    }
                    ConditionExtraInfoBean extraInfoBean = condition.getExtraInfo();
                    // The time window is stored in seconds, so dividing by 3600 gives whole hours:
                    // 7200 gives 2. Status "1" means the timer was on, which also shows the time
                    // row.
                    timeSeekBar.setProgress((int) (extraInfoBean.getTimeWindow() / 3600));
                    timerSwitch.setChecked(extraInfoBean.getStatus().equals("1"));
                    timeLayout.setVisibility(extraInfoBean.getStatus().equals("1") ? View.VISIBLE : View.INVISIBLE);
                } else {
                    // Duration condition: [[rule, "condCalculate", "$calObj"], "==", true]
                    List<Object> objs2 = (List<Object>) objs.get(0);
                    // objs2 is the inner triple, so its first element is the rule expression and
                    // index 2 of that is the mode digit.
                    String mStr = (String) ((List<Object>) objs2.get(0)).get(2);
                    if ("0".equals(mStr)) {
                        mode = 0;
                        stayIcon.setImageResource(R.drawable.protection_ic_stay_normal);
                        disarmedIcon.setImageResource(R.drawable.protection_ic_disarmed_selected);
                        awayIcon.setImageResource(R.drawable.protection_ic_leave_normal);
                    } else if ("1".equals(mStr)) {
                        mode = 1;
                        stayIcon.setImageResource(R.drawable.protection_ic_stay_selected);
                        disarmedIcon.setImageResource(R.drawable.protection_ic_disarmed_normal);
                        awayIcon.setImageResource(R.drawable.protection_ic_leave_normal);
                    } else if ("2".equals(mStr)) {
                        mode = 2;
                        stayIcon.setImageResource(R.drawable.protection_ic_stay_normal);
                        disarmedIcon.setImageResource(R.drawable.protection_ic_disarmed_normal);
                        awayIcon.setImageResource(R.drawable.protection_ic_leave_selected);
                    }
                    ConditionExtraInfoBean extraInfoBean = condition.getExtraInfo();
                    timeSeekBar.setProgress((int) (extraInfoBean.getTimeWindow() / 3600));
                    timerSwitch.setChecked(extraInfoBean.getStatus().equals("1"));
                    timeLayout.setVisibility(extraInfoBean.getStatus().equals("1") ? View.VISIBLE : View.INVISIBLE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // The 0 to 24 hour range is applied after any stored progress has been set.
        timeSeekBar.setMin(0);
        timeSeekBar.setMax(24);
    }

    private void bindListeners() {
        stayIcon.setOnClickListener(this);
        disarmedIcon.setOnClickListener(this);
        awayIcon.setOnClickListener(this);
        toolBar.setLeftImageOnClickListener(this);
        timerSwitch.setOnCheckedChangeListener(this);
    }

    private void initPresenter() {
        presenter = new SceneDevicesPresenter();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.security_away_iv) {
            selectAway();
        } else if (id == R.id.security_disarmed_iv) {
            selectDisarmed();
        } else if (id == R.id.security_stay_iv) {
            selectStay();
        } else if (id == R.id.toolbar_left_iv) {
            finish();
        }
    }

    /**
     * Each select method sets mode, turns the next action to the accent color and shows only its
     * own icon as selected.
     */
    public void selectStay() {
        mode = 1;
        toolBar.setRightTextColor(ContextCompat.getColor(this, R.color.color_5A73F2));
        stayIcon.setImageResource(R.drawable.protection_ic_stay_selected);
        disarmedIcon.setImageResource(R.drawable.protection_ic_disarmed_normal);
        awayIcon.setImageResource(R.drawable.protection_ic_leave_normal);
    }

    public void selectDisarmed() {
        mode = 0;
        toolBar.setRightTextColor(ContextCompat.getColor(this, R.color.color_5A73F2));
        stayIcon.setImageResource(R.drawable.protection_ic_stay_normal);
        disarmedIcon.setImageResource(R.drawable.protection_ic_disarmed_selected);
        awayIcon.setImageResource(R.drawable.protection_ic_leave_normal);
    }

    public void selectAway() {
        mode = 2;
        toolBar.setRightTextColor(ContextCompat.getColor(this, R.color.color_5A73F2));
        stayIcon.setImageResource(R.drawable.protection_ic_stay_normal);
        disarmedIcon.setImageResource(R.drawable.protection_ic_disarmed_normal);
        awayIcon.setImageResource(R.drawable.protection_ic_leave_selected);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ViewTrackerAgent.onCheckedChanged(compoundButton, b);
        // INVISIBLE hides the time row but keeps its space in the layout.
        if (b) {
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onEvent(ScenePageCloseEventModel pageCloseEvent) {
        finish();
    }

    /**
     * The entity is the device, with type 12 and sub id "condition". With the timer off, the
     * expression is just [ruleExpr]. With it on, the handle strategy "condCalculate" and duration
     * extra info are attached, and the expression becomes [[[ruleExpr, "condCalculate",
     * "$calObj"], "==", true]]; setupToolbarAndState parses exactly these two shapes.
     */
    private SceneCondition buildCondition(DeviceBean deviceBean, Rule rule, String name) {
        SceneCondition sceneCondition = new SceneCondition();
        sceneCondition.setEntityId(deviceBean.getDevId());
        sceneCondition.setEntityName(name);
        sceneCondition.setEntityType(12);
        sceneCondition.setEntitySubIds("condition");
        sceneCondition.setExprDisplay(getString(R.string.hs_alarm_mode_change));
        if (!timerSwitch.isChecked()) {
            List<Object> list = new ArrayList<>();
            list.add(rule.getExpr());
            sceneCondition.setExpr(list);
        } else {
            sceneCondition.setHandleStrategy("condCalculate");
            ConditionExtraInfoBean conditionExtraInfoBean = new ConditionExtraInfoBean();
            conditionExtraInfoBean.setCalType("duration");
            // Hours from the seek bar are converted to seconds: progress 3 gives 3 * 60 * 60 =
            // 10800, which reading back divides by 3600 to get 3.
            conditionExtraInfoBean.setTimeWindow(timeSeekBar.getProgress() * 60 * 60);
            // Always "1" here, since this branch runs only while the switch is checked.
            conditionExtraInfoBean.setStatus(timerSwitch.isChecked() ? "1" : "0");
            sceneCondition.setExtraInfo(conditionExtraInfoBean);
            if (rule != null) {
                List<Object> list = new ArrayList<>();
                List<Object> list2 = new ArrayList<>();
                List<Object> list3 = new ArrayList<>();
                list3.add(rule.getExpr());
                list3.add("condCalculate");
                list3.add("$calObj");
                list2.add(list3);
                list2.add("==");
                list2.add(true);
                list.add(list2);
                sceneCondition.setExpr(list);
            }
        }
        return sceneCondition;
    }


}
