/*
 * Drives the home arm/disarm control screen: it shows the current mode and countdowns, reacts to
 * remote protocol notices, and runs the user's arm or disarm request. Each request result arrives
 * through a LiveData observer on ControlArmedViewModel, which then calls the view model again to
 * start the next step: gateway list, ignore list or bypass page, then the mode command, then the
 * per-device results. mHasLocalClick is shared state that marks a chain the user started with a
 * click. The loading dialog, ignore-list handling and result tips only act while that flag is set,
 * and each end of the chain clears it. A 10-second CountDownTimer restarts after each successful
 * mode command, re-reads the device states if no push arrives in time, and stops once every device
 * has reported. Mode, countdown and abnormal-device counts are pushed to view models owned by the
 * parent fragment so that the home page can show them.
 */
package com.tuya.smart.homearmed.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.tuya.security.base.bean.RefreshEvent
import com.tuya.security.base.bean.RefreshEventBean
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.homearmed.base.BaseBusinessFragment
import com.tuya.smart.homearmed.base.util.SpanUtils
import com.tuya.smart.homearmed.ui.bean.IgnoreBean
import com.tuya.smart.homearmed.ui.viewmodel.ArmedHomeViewModel
import com.tuya.smart.homearmed.ui.viewmodel.ControlArmedViewModel
import com.tuya.smart.homearmed.ui.viewmodel.SharedViewModel
import com.tuya.smart.homearmed.ui.widget.HomeArmedModeFrame
import com.tuya.smart.optimus.security.base.api.bean.armed.AlarmResult
import com.tuya.smart.optimus.security.base.api.bean.armed.CountDownResult
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeOnlineResult
import com.tuya.smart.optimus.security.base.api.bean.armed.IgnoreDeviceNoticeResult
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult
import com.tuya.smart.optimus.security.base.api.bean.armed.PreModeResult
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import kotlinx.android.synthetic.main.armed_fragment_control_armed.*

import unnamed.AlarmPermissionChecker
import unnamed.ArmedGatewayDialog
import unnamed.ArmedProtocolListener
import unnamed.ArmedFactory
import unnamed.FamilyRoleManager
import unnamed.FamilyEvent2
import unnamed.LoadingDialog
import unnamed.R
import unnamed.TipBean
import unnamed.ToastUtil2
import unnamed.UrlRouter

/**
 * 主页-布撤防控制界面
 */
class ControlArmedFragment : BaseBusinessFragment(), RefreshEvent, HomeArmedModeFrame.ITuyaArmedOnClickListener {

    private lateinit var absFamilyService: AbsFamilyService
    /**
     * Home id from the most recent family-switch event; it stays 0 until the first such event
     * arrives.
     */
    private var currentHomeId: Long = 0

    private lateinit var mGatewayDialog: ArmedGatewayDialog
    /**
     * Set by the three mode click handlers. Cleared by the success tip, the failure dialog, the
     * toast on error, and a bypass cancel. While false, push-driven changes to homeStates and
     * ignoreList are ignored.
     */
    private var mHasLocalClick: Boolean = false     // 本地的操作，而不是因为有mqtt指令

    /**
     * Fallback timer created in initData, so restartTimer and cancelTimer do nothing before
     * initData has run.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Only startArmCountDown posts to this handler, so clearing all of its callbacks stops the one
     * running countdown.
     */
    val handler = Handler()

    /**
     * Scoped to the parent fragment so the parent and its other children see the same instance; if
     * there is no parent fragment this is null and every ?. call on it is skipped.
     */
    private val mArmedViewModel by lazy {
        parentFragment?.let { ViewModelProvider(it).get(ArmedHomeViewModel::class.java) }
    }
    /**
     * Same parent scope as mArmedViewModel; it carries arming state, device status, mode and tip
     * events to the home page.
     */
    private val mShareViewModel by lazy {
        parentFragment?.let {
            ViewModelProvider(it).get(SharedViewModel::class.java)
        }
    }

    /**
     * Scoped to this fragment alone; it owns all requests and LiveData for this screen.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ControlArmedViewModel::class.java)
    }
    /**
     * Starts with an empty list; observers below replace its items and call notifyDataSetChanged
     * themselves.
     */
    private val mAbnormalDeviceAdapter by lazy {
        ArmedFactory.createDeviceAdapter(arrayListOf())
    }

    companion object Factory {
        /**
         * Creates a new instance of this fragment with empty arguments.
         *
         * @return A new instance of ControlArmedFragment.
         */
        @JvmStatic
        fun newInstance(): ControlArmedFragment {
            // The arguments bundle is empty; nothing in this class reads arguments.
            return ControlArmedFragment().apply {
                arguments = Bundle().apply { }

            }
        }
    }

    override fun initData() {
        absFamilyService = ArmedFactory.getService(AbsFamilyService::class.java)
        // One-shot getter: on its first callback it unregisters itself, attaches protocolListener
        // and loads the gateways, so this setup runs once per initData.
        absFamilyService.registerCurrentFamilyGetter(object : OnCurrentFamilyGetter {
            override fun onCurrentFamilyGet(id: Long, name: String?) {
                absFamilyService.unregisterCurrentFamilyGetter(this)
                viewModel.registerListener(protocolListener)

                // 拉取当前家庭的网关
                viewModel.refreshHomeGatewayDevices()
            }
        })
        // Paired with the unregister in onDestroy; events arrive through onEventMainThread.
        TuyaSdk.getEventBus().register(this)

        // 倒计时10s兜底
        countDownTimer = object : CountDownTimer((10 * 1000).toLong(), (10 * 1000).toLong()) {
            // Duration and interval are both 10 s, so there is no useful tick; only onFinish does
            // work.
            override fun onTick(p0: Long) {
            }

            // Reached only when no full set of device results has cancelled the timer within 10 s;
            // the result comes back through the devices observer.
            override fun onFinish() {
                L.v("Test1", "10s兜底")
                viewModel.refreshDevice()
            }
        }
    }

    override fun initView() {
        mGatewayDialog = ArmedGatewayDialog(getHostContext())
        mArmedDeviceRv.layoutManager = LinearLayoutManager(getHostContext())
        mArmedDeviceRv.adapter = mAbnormalDeviceAdapter
    }

    override fun initListener() {
        mArmedFrame.setArmedOnClickListener(this)
    }

    override fun releaseResources() {
    }

    override fun getLayoutId(): Int {
        return R.layout.armed_fragment_control_armed
    }

    /**
     * ViewModel观察者
     */
    override fun observeViewModels() {
        // 在线状态
        viewModel.online.observe(viewLifecycleOwner) { online ->
            online?.let { isOnline ->
                mShareViewModel?.setArmingState(isOnline)
                // Online enables the buttons and reloads the mode; offline resets the frame and
                // treats the home as disarmed, mode "0", then runs the abnormal check with "0".
                if (isOnline) {
                    mArmedFrame.showEnabledState()
                    viewModel.refreshHomeMode()
                } else {
                    mArmedFrame.reset()
                    viewModel.armedMode = "0"                     // 设置为撤防
                    viewModel.triggerDpAbnormal("0")
                }
            }
        }

        // 家庭模式状态
        viewModel.homeMode.observe(viewLifecycleOwner) { response ->
            response?.executeResponse(
                {
                    // 开始请求
                    showLoadingIfNeeded()
                }, { code, msg ->   // 失败回调
                    showToastMessage(msg)
                },
                {
                    L.v("Test1", "当前布撤防状态观察:${it?.mode}")
                    updateHomeMode(it)
                })
        }

        // 设置家庭模式的结果
        viewModel.armedModeStatus.observe(viewLifecycleOwner) { response ->
            response?.executeResponse(
                {
                    // 开始请求
                    showLoadingIfNeeded()
                }, { code, msg ->   // 失败回调
                    showToastMessage(msg)
                },
                {
                    // 成功后开始10s兜底计时
                    L.v("Test1", "切换布撤防模式观察:$response")
                    // Starts the 10 s fallback from now. Cancelling first makes a second success
                    // restart the full 10 s instead of being ignored by a running timer.
                    restartTimer()
                    LoadingDialog.dismiss()
                })
        }

        // 获取延时时间并缓存
        viewModel.delayDatesStatus.observe(viewLifecycleOwner) { response ->
            response?.data.let {
                viewModel.saveDelayDates(it)
            }
        }

        // 网关设备和虚拟网关的分发
        viewModel.homeGatewayDevices.observe(viewLifecycleOwner) { response ->
            response?.executeResponse(
                {
                    // 开始请求
                    showLoadingIfNeeded()
                }, { code, msg ->   // 失败回调
                    showToastMessage(msg)
                },
                {
                    // 分发网关设备情况
                    if (it?.gatewayList?.isEmpty() == true) {
                        // An empty gateway list ends the chain here: device status 0, warning
                        // shown, and no alarm-state request. A null gatewayList does not match
                        // this test and falls to the else branch.
                        mShareViewModel?.getDeviceStatus()?.value = 0
                        viewModel.onStatusUpdate("empty")
                        mArmedFrame.showGatewayWarning()
                        // 无网关则不请求设备
                        L.v("Test1", "---家庭网关列表观察--没有网关-")
                        LoadingDialog.dismiss()
                    } else {
                        viewModel.refreshHomeAlarmState()           // 请求报警状态
                        // True only when every entry equals "0000", false when any entry differs,
                        // null when gatewayList is null.
                        val hasOnlyVirtualGateway = it?.gatewayList?.any { gateway -> gateway != "0000" }?.not()
                        // Example: ["0000"] gives true, so status is 0 if isVirtualGateway() else
                        // 2; ["0000","A1"] gives false, so status is 1; a null list gives status
                        // 1.
                        when (hasOnlyVirtualGateway) {
                            false -> {
                                mShareViewModel?.getDeviceStatus()?.value = 1
                            }
                            true -> {
                                if (viewModel.isVirtualGateway()) {
                                    mShareViewModel?.getDeviceStatus()?.value = 0
                                } else {
                                    mShareViewModel?.getDeviceStatus()?.value = 2
                                }
                            }
                            else -> {
                                mShareViewModel?.getDeviceStatus()?.value = 1
                            }
                        }
                    }
                })
        }

        // 观察报警状态请求结果
        viewModel.homeAlarmState.observe(viewLifecycleOwner) { response ->
            response?.executeResponse(
                {
                    // 开始请求
                    showLoadingIfNeeded()
                }, { code, msg ->   // 失败回调
                    showToastMessage(msg)
                },
                {
                    if (it != null) {
                        // Server time is in milliseconds and alarmCountdown is multiplied by 1000,
                        // so lastCheckTime becomes an absolute end time. For example,
                        // alarmCountdown 20 gives now + 20000 ms; updateHomeMode later subtracts
                        // the server time from it.
                        val syncServiceTime = TuyaSecurityBaseSdk.getInstance().newBaseInstance().syncedServerTime
                        viewModel.onlineHandle(it.onlineState)
                        viewModel.lastCheckTime = it.alarmCountdown * 1000 + syncServiceTime
                        // Only state 1 opens the alarm page; other states change nothing here.
                        if (it.alarmState == 1) {
                            sendAlarmState(true)
                        }
                    }
                })
        }

        // 观察模式设置里的设备
        viewModel.modeDevice.observe(viewLifecycleOwner) { response ->
            response?.executeResponse(
                onError = { code, msg ->   // 失败回调
                    viewModel.setLastModes(arrayListOf())
                    viewModel.modeSettingTriggers.value?.apply {
                        // On error the cached mode list is emptied, but the chain still goes on:
                        // disarm ("0") goes to the abnormal check and any other mode goes to the
                        // bypass request.
                        if (this == "0") {
                            viewModel.triggerDpAbnormal(this)
                        } else {
                            viewModel.triggerBypass(this)
                        }
                    }
                },
                onSuccess = {
                    // 缓存设备列表
                    it?.apply {
                        // Caches the list only when data is non-null; the dispatch that follows
                        // runs either way.
                        viewModel.setLastModes(this)
                    }
                    viewModel.modeSettingTriggers.value?.apply {
                        // Same dispatch as the error branch and onProcessBypassNotice: "0" skips
                        // bypass and goes to the abnormal check.
                        if (this == "0") {
                            viewModel.triggerDpAbnormal(this)
                        } else {
                            viewModel.triggerBypass(this)
                        }
                    }
                })
        }

        // 观察bypass状态请求结果
        viewModel.bypassDetail.observe(viewLifecycleOwner) { response ->
            response?.executeResponse(
                onError = { code, msg ->   // 失败回调
                    viewModel.bypass.value?.apply {
                        // Success and error both move on to the abnormal check with the current
                        // bypass value; nothing happens if that value is null.
                        viewModel.triggerDpAbnormal(this)
                    }
                },
                onSuccess = {
                    viewModel.bypass.value?.apply {
                        // The bypass response data itself is not read; only viewModel.bypass.value
                        // is passed on.
                        viewModel.triggerDpAbnormal(this)
                    }

                })
        }

        // 观察异常检测的结果
        viewModel.dpAbnormal.observe(viewLifecycleOwner) { response ->
            response?.executeResponse(
                onError = { code, msg ->   // 失败回调
                    updateModeFromHome()
                },
                onSuccess = {
                    updateModeFromHome()
                })
        }

        // 观察家庭设备状态列表变化
        viewModel.homeStates.observe(viewLifecycleOwner) {
            // Pushes after a remote change do not open tips or dialogs here; only a chain started
            // by a click does.
            if (!mHasLocalClick) return@observe         // 只处理本地操作触发的变化
            L.v("Test1", "弹窗列表变化")
            if (it.isNullOrEmpty()) return@observe
            // 设备状态更新时判断是否全部返回状态
            val allUpdated = it.all { status -> status.state == "1" || status.state == "0" }
            // Waits until every entry is "1" or "0"; any other state means some device has not
            // reported and the timer keeps running.
            if (allUpdated) {
                cancelTimer()       // 停止定时器
                L.v("Test1", "全部推送过来了")
                // Example: five entries, three "1" and two "0", gives successCount 3, so
                // showFailureDialog(2); five "1" entries give the success tip.
                val successCount = it.count { status -> status.state == "1" }
                when (successCount) {
                    it.size -> {
                        L.v("Test1", "全部成功,设备布防成功")
                        showArmedSuccessToast()
                    }

                    else -> {
                        L.v("Test1", "失败-${it.size - successCount}")
                        if (it.size - successCount <= 0) {
                            showArmedSuccessToast()
                        } else {
                            showFailureDialog(it.size - successCount)
                        }
                    }
                }
            } else {
                L.v("Test1", "还有未推送的设备")
            }
        }

        // 观察异常设备列表刷新
        viewModel.abnormalDevices.observe(viewLifecycleOwner) {
            // The count reaches the home page whether or not the list is shown here.
            if (it.isNullOrEmpty()) {
                mShareViewModel?.setAbnormalCount(0)
            } else {
                mShareViewModel?.setAbnormalCount(it.size)
            }
            if (it != null) {
                // The list is shown only when the shared flag is exactly false; true or null
                // leaves the adapter empty.
                if (mShareViewModel?.getHasLocalLiveData()?.getValue() == false) {
                    // 异常设备列表显示
                    mAbnormalDeviceAdapter.items = it
                } else {
                    mAbnormalDeviceAdapter.items = arrayListOf()
                }
                mAbnormalDeviceAdapter.notifyDataSetChanged()
            }
        }


        // 10s兜底的家庭模式结果
        viewModel.devices.observe(viewLifecycleOwner) { response ->
            L.v("Test1", "布防后10s兜底")
            response?.executeResponse(
                {
                    // 开始请求
                }, { code, msg ->   // 失败回调
                    showToastMessage(msg)
                },
                {
                    L.v("Test1", "当前布撤防状态观察2:${it?.mode}")
                    updateHomeMode(it)
                    // 补充更新各设备状态
                    it?.apply {
                        for (state in states) {
                            viewModel.updateAbnormalDevices(state.deviceId, state.state)
                        }
                    }
                })
        }


        // Mirrors the abnormalDevices observer so that toggling the shared flag shows or hides the
        // current list without a new request.
        mShareViewModel?.getHasLocalLiveData()?.observe(viewLifecycleOwner) {
            if (it == false) {
                val list = viewModel.abnormalDevices.value
                if (list.isNullOrEmpty()) {
                    mAbnormalDeviceAdapter.items = arrayListOf()
                } else {
                    mAbnormalDeviceAdapter.items = list
                }
            } else {
                mAbnormalDeviceAdapter.items = arrayListOf()
            }
            mAbnormalDeviceAdapter.notifyDataSetChanged()
        }


        // 切换家庭
        mArmedViewModel?.alarmEventLiveData?.observe(viewLifecycleOwner) {
            when (it) {
                is FamilyEvent2.FamilyInfo -> {
                    // Called with the previous currentHomeId, before it takes the new family's id
                    // on the next line.
                    viewModel.registerHomeListener(
                        currentHomeId,
                        protocolListener
                    )
                    // After the id update, the listener is attached and gateways and delay rules
                    // are reloaded. The frame, adapter and abnormal count are cleared so that the
                    // old home's data is not shown.
                    currentHomeId = it.familyId
                    viewModel.registerListener(protocolListener)
                    // 刷新网关
                    viewModel.refreshHomeGatewayDevices()
                    viewModel.refreshAllDelayTimeRule()
                    // 重置页面
                    mArmedFrame.reset()
                    mAbnormalDeviceAdapter.items = arrayListOf()
                    mAbnormalDeviceAdapter.notifyDataSetChanged()
                    mShareViewModel?.setAbnormalCount(0)
                }
                else -> {}
            }
        }

        // 设备事件
        mArmedViewModel?.deviceEventLiveData2?.observe(viewLifecycleOwner) {
            // Any device event rebuilds the abnormal list for the mode held locally; the event's
            // own value is not read.
            viewModel.addAbnormalDevices(viewModel.armedMode)
        }

        // Status and mode events from the parent both lead to a full gateway reload, which re-runs
        // the whole alarm-state and mode chain.
        mArmedViewModel?.statusLiveData2?.observe(viewLifecycleOwner) {
            viewModel.refreshHomeGatewayDevices()
        }

        // 监听模式切换
        mArmedViewModel?.modeLiveData2?.observe(viewLifecycleOwner) {
            viewModel.refreshHomeGatewayDevices()
        }

        // Only true triggers a reload; false and null are ignored. The alarm observer below
        // follows the same rule.
        mShareViewModel?.getArmingLiveData()?.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.refreshHomeGatewayDevices()
                viewModel.refreshAllDelayTimeRule()
            }
        }

        mShareViewModel?.getAlarmLiveData()?.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.refreshHomeGatewayDevices()
                viewModel.refreshAllDelayTimeRule()
            }
        }

        // 允许布防的网关列表
        viewModel.gatewayDevices.observe(viewLifecycleOwner, Observer { resource ->
            resource.executeResponse({ }) { gresult ->
                gresult?.apply { checkGatewayList(gatewayList) }
            }
        })

        // 忽略设备列表为空或存在，分别走不同跳转
        viewModel.ignoreList.observe(viewLifecycleOwner) { ignoreList ->
            L.v("Test1", "忽略设备列表:$ignoreList")
            // Without a local click, ignore-list updates never arm or open the bypass page.
            if (!mHasLocalClick) return@observe         // 只处理本地操作触发的变化
            // An empty or null list runs the mode command at once with the mode chosen for the
            // gateways. Otherwise the user goes to the bypass page, and the result comes back
            // through onEventMainThread.
            if (ignoreList.isNullOrEmpty()) {
                viewModel.gatewayModeStatus.value?.apply {
                    viewModel.triggerArmedMode(this)
                }
            } else {
                // 直接进入bypass页面
                L.v("Test1", "有忽略设备直接进入bypass")
                // Re-reads both values from the view model; nothing opens if either is null.
                viewModel.ignoreList.value?.let { list ->
                    viewModel.gatewayModeStatus.value?.let { currentModel ->
                        openBypassActivity(currentModel, list)
                    }
                }
            }
        }

    }

    /**
     * Applies a home-mode result to the view model and the UI. It derives the entry countdown from
     * enterTime and the leaving countdown from lastCheckTime, both against the synced server time,
     * and pushes both through startArmCountDown to the parent view model.
     */
    private fun updateHomeMode(it: HomeModeGetBean?) {
        // 网关全部为虚拟网关时提示
        if (viewModel.isVirtualGateway()) {
            // With isVirtualGateway() true and only "0000" entries, this returns early: loading
            // flags, the mode and onModeResultChange are not updated, and the loading dialog stays
            // up.
            val hasOnlyVirtualGateway = viewModel.homeGatewayDevices.value?.data?.gatewayList?.any { gateway -> gateway != "0000" }?.not()
            if (hasOnlyVirtualGateway == true) {
                mArmedFrame.showGatewayWarning()
                return
            }
        }

        mShareViewModel?.setLoading(false)

        // 更新ui再更新数据
        it?.apply {
            viewModel.onStatusUpdate(mode)
            mShareViewModel?.setMode(mode)

            // Both countdowns are in milliseconds against server time; the UI takes whole seconds.
            val syncServiceTime = TuyaSecurityBaseSdk.getInstance().newBaseInstance().syncedServerTime
            // 剩余的进入时长
            var stayTogo = enterTime - syncServiceTime
            // Example: enterTime 30500 ms after the server time gives stayTogo 30500, so 30 s are
            // shown. An enterTime already passed is clamped to 0, which counts as no entry
            // countdown.
            if (stayTogo < 0) {
                stayTogo = 0
            }
            viewModel.armedMode = mode
            mArmedFrame.setMode(mode, stayTogo.toInt() / 1000)
            startArmCountDown(mode, (stayTogo / 1000).toInt())

            // Disarm clears the stored end time, so leaveTogo below becomes minus the server time
            // and no leaving countdown starts.
            if (mode == "0") {
                viewModel.lastCheckTime = 0
            }
            viewModel.addAbnormalDevices(mode)

            // Example: lastCheckTime 20000 ms ahead with stayTogo 0 starts a 20 s leaving
            // countdown, reported as mode "4", and locks the mode.
            val leaveTogo = viewModel.lastCheckTime - syncServiceTime
            if (leaveTogo > 0 && stayTogo <= 0) {
                mArmedFrame.startLeavingCountdown((mode).toString(), (leaveTogo / 1000).toInt())
                viewModel.modeLocked = true
                startArmCountDown("4", (leaveTogo / 1000).toInt())
            }
            // 最后的清空步骤
            if (leaveTogo <= 0 && stayTogo <= 0) {
                // When both countdowns are over, the lock is released and a zero value for mode
                // "4" is sent once.
                viewModel.modeLocked = false
                startArmCountDown("4", 0)
            }
        }
        // Runs even for a null result; only the early gateway-warning return skips it.
        viewModel.onModeResultChange(it)
        LoadingDialog.dismiss()
    }

    // 按检测时的模式继续流程，无模式时按撤防处理
    private fun updateModeFromHome() {
        // dpAbnormalTriggers holds the mode the check was started with; null falls back to "0".
        viewModel.onModeCheck(viewModel.dpAbnormalTriggers.value ?: "0")
    }

    override fun onResume() {
        super.onResume()
        // Home id 0 means no home is known yet, so no requests are made.
        if (FamilyRoleManager.getHomeId() != 0L) {
            viewModel.refreshAllDelayTimeRule()
            viewModel.refreshHomeGatewayDevices()
        }
    }

    /* 主页界面事件 start */
    override fun onStayClick() {
        // The three handlers differ only in the mode string ("1", "2", "0") and mark the following
        // chain as local.
        mHasLocalClick = true        // 是本地操作
        viewModel.setModeSettingStatus("1")
    }

    override fun onAwayClick() {
        mHasLocalClick = true        // 是本地操作
        viewModel.setModeSettingStatus("2")

    }

    override fun onDisarmClick() {
        mHasLocalClick = true        // 是本地操作
        viewModel.setModeSettingStatus("0")
    }

    /* 主页界面事件 end */

    /**
     * 检查允许布防的网关，没有网关时弹窗提示
     *
     * @param list
     */
    private fun checkGatewayList(list: List<String>?) {
        L.v("Test1", "允许布防的网关:$list")

        // 初始化发送列表
        viewModel.initAbnormalDevices()

        // For disarm ("0") the gateway list is not checked and the mode command runs at once.
        if (viewModel.gatewayModeStatus.value == "0") {
            // 如果撤防,不需要判断
            viewModel.triggerArmedMode("0")
        } else {
            // For arming with no allowed gateway, the chain stops and a dialog opens; both of its
            // buttons just close it.
            if (list == null || list.isEmpty()) {
                L.v("Test1", "在家和离家布防时，判断忽略设备")
                LoadingDialog.dismiss()
                FamilyDialogUtils.showConfirmAndCancelDialog(getHostContext(), "", getString(R.string.hs_select_one_gateway), getString(R.string.config_wifi_not_find_well), "", AlwaysTrueConfirmListener())
            } else {
                // 请求忽略设备列表，用以判断进入Bypass列表页 or 直接执行布撤防
                viewModel.getGateGroupIds()
            }
        }
    }

    private fun openBypassActivity(currentModel: String, ignoreList: ArrayList<IgnoreBean>) {
        val context = getHostContext()
        // The bypass page receives the mode and the ignore list, and answers with a
        // BYPASS_CONTINUE or BYPASS_CANCEL event.
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                context, "bypassAbnormal",
                Bundle().apply {
                    putString("CURRENT_MODE", currentModel)
                    putParcelableArrayList("IGNORE_LIST", ignoreList)
                }))
    }


    /**
     * bypass页面的继续或取消
     * @param refreshEventBean RefreshEventBean
     */
    override fun onEventMainThread(refreshEventBean: RefreshEventBean?) {
        // Continue runs the mode command. Cancel closes the dialogs and clears the local flag, so
        // later pushes no longer act.
        when (refreshEventBean?.event) {
            "BYPASS_CONTINUE" -> {
                onBypassContinue()
            }
            "BYPASS_CANCEL" -> {
                LoadingDialog.dismiss()
                mGatewayDialog.dismiss()
                mHasLocalClick = false
            }
            else -> {
            }
        }
    }

    // 显示布防失败的提示
    private fun showFailureDialog(num: Int?) {
        L.v("Test1", "显示失败弹窗:num=$num mHasLocalClick=$mHasLocalClick")

        // The loading dialog closes even when the flag is clear; the tip is built only for a local
        // chain.
        LoadingDialog.dismiss()

        if (!mHasLocalClick) return
        // 更新网关列表状态
        viewModel.homeStates.value?.apply {
            // The dialog is filled now but shown only when the tip's link is tapped.
            mGatewayDialog.showTitle(resources.getString(R.string.hs_arm_operation_failed))
            mGatewayDialog.updateGatewayList(this)
        }
        num?.apply {
            mShareViewModel?.apply {
                // The text names the failed count and uses the disarm wording when
                // armedModeTriggers is "0", the arm wording otherwise. The whole span is
                // clickable.
                val spanned = SpanUtils()
                    .appendImage(R.drawable.homearmed_ic_warning, 2).append(" ")
                    .append(getString(R.string.hs_gateway_armed_failed_android, num.toString(), if (viewModel.armedModeTriggers.value == "0") getString(R.string.home_security_disarmed) else getString(R.string.hs_confirm_to_arm)))
                    .setClickSpan(object : ClickableSpan() {
                        // Clearing the alarm event removes the tip before the gateway dialog
                        // opens.
                        override fun onClick(widget: View) {
                            mShareViewModel?.setAlarmEvent(null)
                            mGatewayDialog.show()
                        }

                        // Keeps the link white and without an underline instead of the default
                        // link style.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.parseColor("#FFFFFF")
                            ds.isUnderlineText = false
                        }
                    }).create()

                // Orange tip, left aligned; it stays until cleared, for example by the link or a
                // new sid in onProcessRealModeSwitchNotice.
                setAlarmEvent(TipBean(spanned, Color.parseColor("#FF9024"), gravity = Gravity.LEFT, type = 1))
            }
        }
        mHasLocalClick = false
    }

    // 显示布防成功

    private fun showArmedSuccessToast() {
        // Same wording choice as the failure tip: disarm success when armedModeTriggers is "0",
        // armed success otherwise.
        LoadingDialog.dismiss()

        // 显示全部成功
        mShareViewModel?.apply {
            val tipInfo = SpanUtils()
                .appendImage(R.drawable.homearmed_ic_correct, 2).append(" ")
                .append(if (viewModel.armedModeTriggers.value == "0") getString(R.string.hs_disarmed_success) else getString(R.string.hs_armed_success))
                .setForegroundColor(Color.parseColor("#FFFFFF"))
                .create()
            setAlarmEvent(TipBean(tipInfo, Color.parseColor("#4BCA6E"), true, 3000, Gravity.CENTER, 1))
        }
        mHasLocalClick = false
    }

    /**
     * Every error in the chain comes here, so an error also ends the local chain and clears the
     * shared loading flag.
     */
    private fun showToastMessage(msg: String?) {
        LoadingDialog.dismiss()
        ToastUtil2.showToast(activity, msg)
        mHasLocalClick = false
        mShareViewModel?.setLoading(false)
    }

    /**
     * Pushes that start requests do not bring up a loading dialog; only a local chain does.
     */
    private fun showLoadingIfNeeded() {
        if (mHasLocalClick) {
            LoadingDialog.show(getHostContext())
        }
    }

    private fun sendAlarmState(isAlarm: Boolean) {
        // Does nothing when the permission check says the alarm should not be shown.
        if (!AlarmPermissionChecker.shouldShowAlarm(TuyaSdk.getApplication())) return
        // With isVirtualGateway() true and shared device status 2, set by the gateway observer, no
        // alarm page opens.
        if (viewModel.isVirtualGateway()) {
            if (mShareViewModel?.getDeviceStatus()?.value == 2) {
                return
            }
        }

        val context = getHostContext()
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                context, "securityAlarming",
                Bundle().apply {
                    putBoolean("WHETHER_NOT_CLOSE_ALARM", isAlarm)
                }))
    }


    // 每秒把剩余倒计时同步给首页
    private fun startArmCountDown(mode: String, seconds: Int) {
        // Stops any earlier countdown first, so only the latest mode and seconds are reported.
        handler.removeCallbacksAndMessages(null)
        var countdown = seconds
        // Zero is reported once, at once, without scheduling.
        if (countdown == 0) {
            mArmedViewModel?.setArmedMode(mode, countdown)
            handler.removeCallbacksAndMessages(null)
        } else {
            // The first run happens at once. Each run reschedules itself one second later while
            // countdown is still above zero, then reports the value decreased by one.
            handler.post(object : Runnable {
                override fun run() {
                    if (countdown > 0) {
                        handler.postDelayed(this, 1000)
                    } else {
                        handler.removeCallbacksAndMessages(null)
                    }
                    countdown--
                    mArmedViewModel?.setArmedMode(mode, countdown)
                }
            })
        }
    }

    /**
     * Called by the BYPASS_CONTINUE event; shows the loading dialog unconditionally, since the
     * local flag is still set from the click.
     */
    fun onBypassContinue() {
        LoadingDialog.show(getHostContext())
        viewModel.gatewayModeStatus.value?.apply {
            viewModel.triggerArmedMode(this)
        }
    }

    /**
     * Stops the countdown posts, the event bus subscription and the fallback timer so that none of
     * them runs after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        // Called with the listener and without a home id, so the view model's default applies.
        viewModel.registerHomeListener(listener = protocolListener)
        TuyaSdk.getEventBus().unregister(this)
        cancelTimer()
    }

    private fun restartTimer() {
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
    }

    /**
     * Receives pushed notices. Each notice that carries a home id or gid is ignored unless it
     * matches FamilyRoleManager.getHomeId().
     */
    private val protocolListener: ArmedProtocolListener = object : ArmedProtocolListener() {

        // 预设模式切换
        override fun onProcessPreModeSwitchNotice(preModeResult: PreModeResult?) {
            preModeResult?.apply {
                data?.apply {
                    L.v("Test1", "onProcessPreModeSwitchNotice:$this}")
                    // Only a notice with isResult true for the current home changes the UI.
                    if (homeId.toLong() == FamilyRoleManager.getHomeId()) {
                        // An accepted pre-mode result stops the fallback timer, because the
                        // countdown now comes from the push.
                        if (preModeResult.data?.isResult == true) {
                            cancelTimer()
                            val serverTime = TuyaSecurityBaseSdk.getInstance().newBaseInstance().syncedServerTime
                            // Example: enterTime 12400 ms after the server time gives 12 s. An
                            // enterTime already past gives 0 and restarts the 10 s fallback.
                            val realCountDown = if (enterTime - serverTime < 0) {
                                // 已过进入时间，重新开始10s兜底
                                restartTimer()
                                0
                            } else {
                                enterTime - serverTime
                            }
                            val seconds = realCountDown.toInt() / 1000
                            // 直接展示倒计时
                            mArmedFrame.let {
                                it.setMode(mode, seconds)
                                startArmCountDown(mode, seconds)
                            }
                            // 取消加载弹窗
                            LoadingDialog.dismiss()
                        }
                    }
                }
            }
        }

        // 单个设备的布撤防结果
        override fun onProcessRealModeSwitchNotice(realModeResult: RealModeResult?) {
            realModeResult?.apply {
                data?.apply {
                    // Notices for devices already in the view model's device list are dropped
                    // before any logging or state change.
                    if (homeId.toLong() == FamilyRoleManager.getHomeId()) {
                        if (viewModel.isDeviceExistInDeviceList(this)) {
                            return@apply
                        }
                        L.v("Test1", "单个设备布撤防mqtt:-${realModeResult.data?.deviceId}-${realModeResult.data?.mode}--${realModeResult.data?.stage}---${realModeResult.data?.sid}")
                        // 新的sid完成时刷新一次家庭模式
                        if (viewModel.getSid() != this.sid && realModeResult.data?.stage == "done") {
                            // Storing the sid means only the first "done" notice for each sid
                            // reloads the mode and clears the tip. The device state is updated for
                            // every notice that is not dropped.
                            viewModel.setSid(this.sid)
                            viewModel.refreshHomeMode()
                            mShareViewModel?.setAlarmEvent(null)
                        }
                        // 更新单个设备的状态
                        viewModel.updateAbnormalDevices(deviceId, stage)
                    }
                }
            }
        }

        // 有报警发生，直接跳转
        override fun onProcessNewAlarmNotice(alarmResult: AlarmResult?) {
            alarmResult?.apply {
                data?.apply {
                    // A new alarm for the current home always tries to open the alarm page,
                    // subject to the checks in sendAlarmState.
                    if (gid.toLong() == FamilyRoleManager.getHomeId()) {
                        sendAlarmState(true)
                    }
                }
            }
        }

        // 报警状态变化
        override fun onProcessAlarmStateNotice(alarmStateResult: AlarmResult?) {
            alarmStateResult?.apply {
                data?.apply {
                    if (gid.toLong() == FamilyRoleManager.getHomeId()) {
                        // State 1 opens the alarm page; any other state re-reads the alarm state,
                        // which may update lastCheckTime.
                        if (state == 1) {
                            // 正在报警
                            sendAlarmState(true)
                        } else {
                            viewModel.refreshHomeAlarmState()
                        }
                    }
                }
            }
        }

        // 报警倒计时的回调
        override fun onProcessAlarmCountDownNotice(alarmCountDownResult: CountDownResult?) {
            alarmCountDownResult?.apply {
                data?.apply {
                    // The pushed countdown value is not used directly; a fresh alarm-state request
                    // recomputes lastCheckTime.
                    if (gid.toLong() == FamilyRoleManager.getHomeId()) {
                        viewModel.refreshHomeAlarmState()
                    }
                }
            }
        }

        // 新增了网关
        override fun onProcessAddGatewayNotice() {
            // Not filtered by home; any new gateway reloads the whole chain.
            viewModel.refreshHomeGatewayDevices()
        }

        // 家庭在线状态变化
        override fun onProcessHomeOnlineNotice(homeOnlineResult: HomeOnlineResult?) {
            homeOnlineResult?.apply {
                data?.apply {
                    if (gid.toLong() == FamilyRoleManager.getHomeId()) {
                        // Goes through the same onlineHandle as the alarm-state result.
                        viewModel.onlineHandle(onlineState)
                    }
                }
            }
        }

        // bypass事件
        override fun onProcessBypassNotice(bypassResult: NormalResult?) {
            bypassResult?.apply {
                data?.apply {
                    if (gid.toLong() == FamilyRoleManager.getHomeId()) {
                        // Repeats the modeDevice dispatch so a bypass change re-runs the check for
                        // the mode chosen last.
                        viewModel.modeSettingTriggers.value?.apply {
                            if (this == "0") {
                                viewModel.triggerDpAbnormal(this)
                            } else {
                                viewModel.triggerBypass(this)
                            }
                        }
                    }
                }
            }
        }

        // Ignore-device notices are received but have no effect.
        override fun onIgnoreDeviceNotice(result: IgnoreDeviceNoticeResult?) {
        }
    }

}
