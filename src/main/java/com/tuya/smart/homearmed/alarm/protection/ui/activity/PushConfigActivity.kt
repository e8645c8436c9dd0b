/*
 * Shows and edits the push notification settings of one message type, read from the intent's
 * "config_type" extra, for the family service's current home. It lists items from
 * PushSettingsViewModel in a multi-item adapter. Unless the type is 1, a header also carries sound
 * and vibration switches and a do-not-disturb entry. Each toggle records which control changed and
 * what value it sent (pushConfigType, switchPosition, switchEnabled) before asking the view model
 * to update. A success observer reloads the configs, and the notDisturbError observer reads those
 * fields to put the changed control back.
 */
package com.tuya.smart.homearmed.alarm.protection.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homearmed.alarm.protection.bean.PushConfigExtBean
import com.tuya.smart.homearmed.alarm.protection.bean.PushConfigType
import com.tuya.smart.homearmed.alarm.protection.bean.PushSwitchExtBean
import com.tuya.smart.homearmed.alarm.protection.listeners.ITuyaSwitchOnListener
import com.tuya.smart.optimus.security.base.api.bean.message.PushSwitchBean
import com.tuya.smart.uispecs.component.SwitchButton
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.PushSettingsViewModel
import unnamed.R
import unnamed.ToastUtil2
import unnamed.UrlRouter
import unnamed.createPushConfigAdapter
import unnamed.getService
import unnamed.getViewModel

/**
 * 推送设置层级页面
 */
class PushConfigActivity : BaseActivity(), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    ITuyaSwitchOnListener {
    /**
     * Assigned in initData; every load and update uses its getCurrentHomeId() as the home key.
     */
    private lateinit var familyService: AbsFamilyService
    private var configType = 0 //配置的消息类型
    private var title: String = ""
    /**
     * Also set by onItemChildClick; the pushItems observer scrolls to it after each reload, and
     * flipSwitchValue uses it as the list index to revert.
     */
    private var switchPosition = 0 //多数据适配器的条目才更新后，用来定位的
    /**
     * Written by setSwitchState just before a list-item update and read only by flipSwitchValue
     * when that update fails.
     */
    private var switchEnabled = true //最近一次请求的开关值是否为1
    /**
     * Set before each update request: NORMAL for list switches, SOUND or VIBRATION for the header
     * switches. It picks which control the notDisturbError observer restores.
     */
    private var pushConfigType: PushConfigType =
        PushConfigType.NORMAL  //配置的条目类型 通知 声音 震动

    /**
     * Created lazily on first access; every load, update and LiveData observed here goes through
     * this one instance.
     */
    private val viewModel by lazy {
        getViewModel(this, PushSettingsViewModel::class.java)
    }
    /**
     * Starts empty; rows arrive only through setNewData in the pushItems observer.
     */
    private val adapter by lazy { createPushConfigAdapter(ArrayList()) }

    /**
     * Only inflated when configType != 1. Every use of it is guarded by that condition or reached
     * through notDisturbConfigs, which this screen loads only under the same condition.
     */
    private lateinit var headerView: View
    /**
     * Stays false through the first onResume, because onCreate's initData has already loaded the
     * data.
     */
    private var hasResumed = false

    override fun getPageName(): String {
        return PushConfigActivity::class.java.name
    }

    /**
     * Order matters: initViews reads the extras and creates headerView, which bindListeners needs,
     * and initData reads configType, which initViews sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_push_config)
        initViews()
        initData()
        bindListeners()
        observeViewModel()
    }

    private fun initViews() {
        val bundle = intent.extras
        if (bundle != null) {
            // If "config_title" is absent, String.valueOf(null) yields the text "null" as the
            // title; a missing "config_type" leaves configType at 0.
            title = java.lang.String.valueOf(bundle.getString("config_title"))
            configType = bundle.getInt("config_type")
        }
        findViewById<ActivityToolBar>(R.id.push_config_toolbar).setCenterTitle(title)
        findViewById<ActivityToolBar>(R.id.push_config_toolbar).setLeftImageOnClickListener(this)
        findViewById<RecyclerView>(R.id.push_config_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@PushConfigActivity)
            adapter = this@PushConfigActivity.adapter
        }
        // Type 1 gets only a divider header, with no sound, vibration or do-not-disturb controls.
        if (configType != 1) {
            headerView = View.inflate(
                this,
                R.layout.protection_item_push_config_header_view,
                null
            )
            adapter.addHeaderView(headerView)
        } else {
            val headerLine =
                View.inflate(this, R.layout.protection_item_push_config_header_line, null)
            adapter.addHeaderView(headerLine)
        }
    }

    private fun initData() {
        familyService = getService(AbsFamilyService::class.java)
        LoadingDialog.show(this)
        // Results reach the screen only through the LiveData observers registered in
        // observeViewModel; the loading dialog shown here is dismissed by them.
        viewModel.loadNotificationConfigs(
            familyService.getCurrentHomeId(),
            viewModel.getChannelName(configType),
            ""
        )
        // The "customizeConfig" query feeds the header switches and the do-not-disturb entry, so
        // it is skipped for type 1, which has no header.
        if (configType != 1) {
            viewModel.loadNotDisturbConfigs(
                familyService.getCurrentHomeId(), viewModel.getChannelName(
                    configType
                ), "customizeConfig"
            )
        }
    }

    private fun observeViewModel() {
        viewModel.errorMessage.observe(this, Observer {
            LoadingDialog.dismiss()
            ToastUtil2.showToast(this@PushConfigActivity, it)
        })
        viewModel.pushItems.observe(this, Observer {
            LoadingDialog.dismiss()
            // After replacing the data, expandAll opens every expandable group, and the scroll
            // keeps the user near the row they last toggled or reset.
            adapter.setNewData(it)
            adapter.expandAll()
            findViewById<RecyclerView>(R.id.push_config_recycler_view).scrollToPosition(
                switchPosition
            )
        })
        // Only closes the dialog; the screen renders from pushItems, not from pushConfigs.
        viewModel.pushConfigs.observe(this, Observer { LoadingDialog.dismiss() })
        //更新通知结果
        viewModel.configUpdated.observe(this, Observer {
            // After an update succeeds, the whole notification list is reloaded, so the UI shows
            // server state rather than the local toggle.
            LoadingDialog.show(this@PushConfigActivity)
            //更成功，就再次请求一下数据
            viewModel.loadNotificationConfigs(
                familyService.getCurrentHomeId(),
                viewModel.getChannelName(configType),
                ""
            )
        })
        viewModel.notDisturbError.observe(this, Observer {
            LoadingDialog.dismiss()
            ToastUtil2.showToast(this@PushConfigActivity, it)
            // Reverts the control that triggered the failed request. NORMAL flips the list item at
            // switchPosition. SOUND and VIBRATION reset the header switch from the last loaded
            // switchList, where index 0 is sound and index 1 is vibration.
            val notList = viewModel.notDisturbConfigs.value
            if (notList != null && notList.size > 0) {
                val bean = notList[0]
                val switchList = bean.switchList
                when (pushConfigType) {
                    PushConfigType.NORMAL -> flipSwitchValue()
                    PushConfigType.SOUND -> {
                        if (switchList.size > 0) {
                            val sound = switchList[0]
                            if (sound.value == 0) {
                                headerView.findViewById<SwitchButton>(R.id.push_config_sound_switch_btn)
                                    .setCheckedNoEvent(false)
                            } else {
                                headerView.findViewById<SwitchButton>(R.id.push_config_sound_switch_btn)
                                    .setCheckedNoEvent(true)
                            }
                        }
                    }
                    PushConfigType.VIBRATION -> {
                        if (switchList.size > 1) {
                            val vibration = switchList[1]
                            if (vibration.value == 0) {
                                headerView.findViewById<SwitchButton>(R.id.push_config_vibrate_switch_btn)
                                    .setCheckedNoEvent(
                                        false
                                    )
                            } else {
                                headerView.findViewById<SwitchButton>(R.id.push_config_vibrate_switch_btn)
                                    .setCheckedNoEvent(
                                        true
                                    )
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })
        // A do-not-disturb update success also reloads the notification list, not the
        // do-not-disturb configs.
        viewModel.notDisturbUpdated.observe(this, Observer {
            LoadingDialog.show(this@PushConfigActivity)
            viewModel.loadNotificationConfigs(
                familyService.getCurrentHomeId(),
                viewModel.getChannelName(configType),
                ""
            )
        })

        // Only the first bean is used, and its switchList re-binds the header switches each time
        // this LiveData emits.
        viewModel.notDisturbConfigs.observe(this, Observer {
            if (it != null && !it.isEmpty()) {
                if (!it[0].switchList.isEmpty()) {
                    bindSwitchStates(it[0].switchList)
                }
            }
        })
    }

    private fun bindListeners() {
        adapter.setListener(this)
        adapter.onItemChildClickListener = this
        if (configType != 1) {
            // Guarded because headerView is an uninitialized lateinit for type 1, and touching it
            // would throw.
            headerView.findViewById<TextView>(R.id.push_config_disturb_tv).setOnClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Later resumes, such as returning from the do-not-disturb page, refresh the header state
        // that page may have changed.
        if (hasResumed) {
            if (configType != 1) {
                viewModel.loadNotDisturbConfigs(
                    familyService.getCurrentHomeId(), viewModel.getChannelName(
                        configType
                    ), "customizeConfig"
                )
            }
        }
        hasResumed = true
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            R.id.toolbar_left_iv -> finish()
            // Sends the last entry of the first bean's switchList as JSON under "KEY_DISTURB";
            // with three entries, index 2 is sent. The type goes along so the routed page can use
            // it.
            R.id.push_config_disturb_tv -> if (viewModel.notDisturbConfigs.value != null
                && viewModel.notDisturbConfigs.value!!.size > 0
            ) {
                val pushConfigBean = viewModel.notDisturbConfigs.value!![0]
                val bundle = Bundle()
                bundle.putString(
                    "KEY_DISTURB",
                    JSON.toJSONString(pushConfigBean.switchList[pushConfigBean.switchList.size - 1])
                )
                bundle.putInt("config_type", configType)
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        this,
                        "securityDonotDisturb",
                        bundle
                    )
                )
            }
        }
    }

    /**
     * 点击子控件的监听
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position is used directly as an index into viewModel.pushItems, and the item is cast
        // to PushConfigExtBean to get its bizKey.
        when (view?.id) {
            R.id.push_config_header_reset_tv -> {
                //点击的时候，要把请求的位置和切换开关的位置的条目进行更新
                switchPosition = position
                val list = viewModel.pushItems.value
                if (list.isNullOrEmpty()) {
                    return
                }
                LoadingDialog.show(this)
                val bean: PushConfigExtBean = list[position] as PushConfigExtBean
                viewModel.resetNotificationConfigDefault(
                    familyService.getCurrentHomeId(),
                    viewModel.getChannelName(configType),
                    bean.bizKey
                )
            }
            else -> {
            }
        }
    }

    override fun onSwitchOff(position: Int) {
        // Switching off sends 1 and switching on sends 0; setSwitchState passes that value to the
        // view model unchanged.
        setSwitchState(position, 1)
    }

    override fun onSwitchOn(position: Int) {
        setSwitchState(position, 0)
    }

    //设置开关的状态
    private fun setSwitchState(position: Int, value: Int) {
        // Both fields are recorded before the request so that a later notDisturbError can undo
        // this exact change.
        switchPosition = position
        switchEnabled = value == 1 //value 1关闭  0 打开  ，在更新失败的时候，使用这个变量
        val list = viewModel.pushItems.value
        if (list.isNullOrEmpty()) {
            return
        }
        if (viewModel.pushItems.value != null && position > viewModel.pushItems.value!!.size) {
            return
        }
        if (position >= 0 && position <= (viewModel.pushItems.value?.size ?: 0)) {
            LoadingDialog.show(this)
            val item = viewModel.pushItems.value?.get(position)
            // Only switch rows send an update; the row's own type identifies which setting is
            // changed.
            if (item is PushSwitchExtBean) {
                pushConfigType = PushConfigType.NORMAL
                viewModel.updateNotificationConfig2(
                    familyService.getCurrentHomeId(), viewModel.getChannelName(
                        this.configType
                    ), item.type, value
                )
            }
        }
    }

    /**
     * 更新单个开关的状态
     */
    private fun flipSwitchValue() {
        // Runs only on failure of a list-switch update. It sets the item at switchPosition to the
        // opposite of the requested value: a request for 1 leaves 0, and a request for 0 leaves 1.
        val list = viewModel.pushItems.value
        if (list.isNullOrEmpty()) {
            return
        }
        val copy = viewModel.pushItems.value
        if (copy.isNullOrEmpty()) {
            return
        }
        //更新列表数据集合中具体item的值
        val item: MultiItemEntity = copy[switchPosition]
        if (item is PushSwitchExtBean) {
            if (switchEnabled) {
                item.value = 0
            } else {
                item.value = 1
            }
        }
        copy[switchPosition] = item
        //更新
        viewModel.setPushItems(copy)
    }

    /**
     * 绑定一般设置的开关状态
     */
    private fun bindSwitchStates(switchList: List<PushSwitchBean>) {
        // A value of 1 shows as checked. Setting the state this way, rather than through a user
        // toggle, is what the checked-change listeners below react to.
        with(headerView) {
            if (!switchList.isEmpty()) {
                this.findViewById<SwitchButton>(R.id.push_config_sound_switch_btn)
                    .setCheckedNoEvent(switchList[0].value == 1)
            }
            if (switchList.size > 1) {
                this.findViewById<SwitchButton>(R.id.push_config_vibrate_switch_btn)
                    .setCheckedNoEvent(switchList[1].value == 1)
            }
            // The listeners close over this switchList, so a later notDisturbConfigs emission
            // rebinds them with fresh types. Checked sends 1, unchecked sends 0.
            this.findViewById<SwitchButton>(R.id.push_config_sound_switch_btn)
                .setOnCheckedChangeListener { button, isChecked ->
                    ViewTrackerAgent.onCheckedChanged(button, isChecked)
                    // Marks the sound switch as the pending change so the failure path restores
                    // switchList[0] onto it.
                    pushConfigType = PushConfigType.SOUND
                    LoadingDialog.show(this@PushConfigActivity)
                    if (!switchList.isEmpty()) {
                        if (isChecked) {
                            //设置了声音
                            viewModel.updateNotificationConfig2(
                                familyService.getCurrentHomeId(),
                                viewModel.getChannelName(configType),
                                switchList[0].type, 1
                            )
                        } else {
                            viewModel.updateNotificationConfig2(
                                familyService.getCurrentHomeId(), viewModel.getChannelName(
                                    configType
                                ), switchList[0].type, 0
                            )
                        }
                    }
                }
            this.findViewById<SwitchButton>(R.id.push_config_vibrate_switch_btn)
                .setOnCheckedChangeListener { button, isChecked ->
                    ViewTrackerAgent.onCheckedChanged(button, isChecked)
                    // Marks the vibration switch as the pending change; the failure path restores
                    // it from switchList[1] only when the list has at least two entries.
                    pushConfigType = PushConfigType.VIBRATION
                    LoadingDialog.show(this@PushConfigActivity)
                    if (switchList.size > 1) {
                        if (isChecked) {
                            viewModel.updateNotificationConfig2(
                                familyService.getCurrentHomeId(), viewModel.getChannelName(
                                    configType
                                ), switchList[1].type, 1
                            )
                        } else {
                            viewModel.updateNotificationConfig2(
                                familyService.getCurrentHomeId(),
                                viewModel.getChannelName(configType),
                                switchList[1].type, 0
                            )
                        }
                    }
                }
        }
    }
}
