package com.tuya.smart.homearmed.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.bean.RefreshEventBean
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.base.bean.ProtectionDeviceBean
import com.tuya.smart.homearmed.data.service.IArmedService
import com.tuya.smart.homearmed.ui.bean.IgnoreBean
import com.tuya.smart.optimus.security.base.api.ITuyaSecurityBaseSdk
import com.tuya.smart.optimus.security.base.api.bean.armed.AlarmResult
import com.tuya.smart.optimus.security.base.api.bean.armed.CountDownResult
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeOnlineResult
import com.tuya.smart.optimus.security.base.api.bean.armed.IgnoreDeviceNoticeResult
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult
import com.tuya.smart.optimus.security.base.api.bean.armed.NoticeResult
import com.tuya.smart.optimus.security.base.api.bean.armed.PreModeResult
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillUpdateResult
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import com.tuya.smart.sdk.TuyaSdk

import java.util.Comparator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import unnamed.ArmedFactory
import unnamed.ArmedServiceImpl
import unnamed.BaseActivity
import unnamed.MqttRepository
import unnamed.ProtectionDeviceAdapter2
import unnamed.R

class BypassAbnormalActivity : BaseActivity(), View.OnClickListener, CoroutineScope by MainScope(),
    ITuyaProtocolListener {

    private val mArmedService: IArmedService by lazy { ArmedServiceImpl() }

    private val mqttRepository: MqttRepository by lazy { MqttRepository() }

    private lateinit var absFamilyService: AbsFamilyService
    private lateinit var absDeviceService: AbsDeviceService

    private lateinit var securityBaseSdk: ITuyaSecurityBaseSdk

    private var currentMode: String = "0"
    private var ignoreList: ArrayList<IgnoreBean> = ArrayList()



    private class VirtualDeviceComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Casts each element to ProtectionDeviceBean, so sorting a list of any other type
            // throws ClassCastException.
            return compareValues((o1 as ProtectionDeviceBean).isVirtualDevice, (o2 as ProtectionDeviceBean).isVirtualDevice)
        }
    }

    fun buildProtectionDevices(deviceIds: List<IgnoreBean>, homeId: Long, abnormalName: String): ArrayList<ProtectionDeviceBean> {
        val result = ArrayList<ProtectionDeviceBean>()
        val homeDeviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)
        // The outer loop runs over the ignore list, so rows follow that order and not the home
        // order. An id listed twice yields two rows. With n ignored ids and m home devices this
        // does n*m comparisons.
        for (ignoreBean in deviceIds) {
            for (device in homeDeviceList) {
                if (ignoreBean.deviceId == device.devId) {
                    // The int flag becomes a boolean, and only the value 1 counts as virtual.
                    result.add(ProtectionDeviceBean(device.devId, device.iconUrl, device.name, abnormalName,ignoreBean.isVirtualDevice == 1))
                }
            }
        }
        return result
    }

    private val mDeviceAdapter: ProtectionDeviceAdapter2 by lazy {
        ProtectionDeviceAdapter2(ArrayList<ProtectionDeviceBean>())
    }

    private class VirtualDeviceSortComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as ProtectionDeviceBean).isVirtualDevice, (o2 as ProtectionDeviceBean).isVirtualDevice)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_bypass_abnormal)
        // initData must run before initRecyclerView and initToolbar, which read absFamilyService
        // and ignoreList; using the lateinit services earlier throws.
        initData()
        initRecyclerView()
        initToolbarViews()
        initEvents()
    }

    private fun initData() {
        currentMode = intent.getStringExtra("CURRENT_MODE")!!
        // The !! throws NullPointerException when the starting intent has no "IGNORE_LIST" extra,
        // so callers must always supply it, even if it is empty.
        ignoreList = intent.getParcelableArrayListExtra<IgnoreBean>("IGNORE_LIST")!!
        absFamilyService = ArmedFactory.getService(AbsFamilyService::class.java)
        absDeviceService = ArmedFactory.getService(AbsDeviceService::class.java)
        securityBaseSdk = TuyaSecurityBaseSdk.getInstance()
    }

    private fun initRecyclerView() {
        val mRecyclerView =
            findViewById<RecyclerView>(R.id.protection_bypass_recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = mDeviceAdapter
        val homeId = absFamilyService.getCurrentHomeId()
        val bypassStr = getString(R.string.hs_device_abnormal)
        var protectionDevices = buildProtectionDevices(ignoreList,homeId,bypassStr)
        mDeviceAdapter.setNewData(protectionDevices.sortedWith(VirtualDeviceComparator()))
    }

    private fun initToolbarViews() {
        val toolbar = findViewById<ActivityToolBar>(R.id.protection_bypass_toolbar)
        toolbar.setLeftImageOnClickListener(this)
        val tvConfirm =
            findViewById<TextView>(R.id.protection_bypass_confirm_tv)
        tvConfirm.setOnClickListener(this)
        val tvCancel =
            findViewById<TextView>(R.id.protection_bypass_cancel_tv)
        tvCancel.setOnClickListener(this)
        // Registers for protocol notices on the current home. onDestroy unregisters with the same
        // home id, so the two calls stay paired.
        mqttRepository.registerListener(absFamilyService.getCurrentHomeId(),this)
    }


    private fun initEvents() {

    }


    private fun loadSecurityDevices() {
        launch {
            val res = mArmedService.getIgnoredSecurityDevices(
                absFamilyService.getCurrentHomeId(),
                currentMode
            )
            (res.data as ArrayList<String>?)?.let {
                val securityDevices = ArrayList<IgnoreBean>()
                for (deviceId in it) {
                    securityDevices.add(IgnoreBean(deviceId, 0))
                }
                // Also covers the two reloads racing each other: each merge removes only its own
                // type. Launched on MainScope, so the merge and adapter update run on the main
                // thread.
                mergeIgnoreList(0,securityDevices)
            }
        }
    }


    private fun loadVirtualDevices() {
        launch {
            val res = mArmedService.getIgnoredVirtualDevices(
                absFamilyService.getCurrentHomeId(),
                currentMode
            )
            (res.data as ArrayList<String>?)?.let {
                val virtualDevices = ArrayList<IgnoreBean>()
                for (deviceId in it) {
                    virtualDevices.add(IgnoreBean(deviceId, 1))
                }
                mergeIgnoreList(1,virtualDevices)
            }
        }
    }

    // Replaces the ignored devices of the given type (0 = security, 1 = virtual) with the new list
    private fun mergeIgnoreList(deviceType: Int, newIgnoreList: List<IgnoreBean>) {
        val newData = ArrayList<IgnoreBean>()
        // Keeps only entries of the other type, so the reload fully replaces this type's entries;
        // the flag is compared as an int, 0 for security and 1 for virtual.
        ignoreList.filter { ignoreBean -> ignoreBean.isVirtualDevice != deviceType }.forEach {
            newData.add(it)
        }
        val mergedList = ArrayList<IgnoreBean>()
        mergedList.addAll(newData)
        mergedList.addAll(newIgnoreList)
        ignoreList = mergedList
        val homeId = absFamilyService.getCurrentHomeId()
        val bypassStr = getString(R.string.hs_device_abnormal)
        // Rebuilds the whole list from the home cache, so a device id missing from the home's
        // device list drops out silently and a bad id never fails.
        var protectionDevices = buildProtectionDevices(mergedList,homeId,bypassStr)
        // Sorting on isVirtualDevice puts non-virtual devices before virtual ones, since false
        // compares below true. sortedWith is stable, so each group keeps its list order.
        mDeviceAdapter.setNewData(protectionDevices.sortedWith(VirtualDeviceSortComparator()))
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            R.id.toolbar_left_iv -> {
                // The back arrow and the cancel button post the same event, so listeners can't
                // tell them apart.
                TuyaSdk.getEventBus().post(RefreshEventBean("BYPASS_CANCEL"))
                finish()
            }
            R.id.protection_bypass_confirm_tv -> {
                TuyaSdk.getEventBus().post(RefreshEventBean("BYPASS_CONTINUE"))
                finish()
            }
            R.id.protection_bypass_cancel_tv -> {
                TuyaSdk.getEventBus().post(RefreshEventBean("BYPASS_CANCEL"))
                finish()
            }
        }
    }
    override fun onBackPressed() {
        // The system back key sets result code 1002 and posts no event, unlike the toolbar arrow.
        setResult(1002)
        finish()
    }

    override fun getPageName(): String="javaClass"



    override fun onDestroy() {
        super.onDestroy()
        mArmedService.release()
        // Unregisters after super.onDestroy, and the MainScope is never cancelled here, so a
        // reload that finishes late can still update the adapter.
        mqttRepository.unregisterListener(absFamilyService.getCurrentHomeId(),this)
    }
    override fun onProcessHomeOnlineNotice(result: HomeOnlineResult?) {
    }

    override fun onProcessNewAlarmNotice(result: AlarmResult?) {
    }

    override fun onProcessTamperAlarmNotice() {
    }

    override fun onProcessUpdateAlarmNotice() {
    }

    override fun onProcessAlarmStateNotice(result: AlarmResult?) {
    }

    override fun onProcessPreModeSwitchNotice(result: PreModeResult?) {
    }

    override fun onProcessAlarmCountDownNotice(result: CountDownResult?) {
    }

    override fun onProcessRealModeSwitchNotice(result: RealModeResult?) {
    }

    override fun onProcessBypassNotice(result: NormalResult?) {
    }

    override fun onProcessAddGatewayNotice() {
    }

    override fun onProcessPaySuccess(result: NoticeResult?) {
    }

    override fun onHomeSkillUpdate(result: SkillUpdateResult?) {
    }

    override fun onProcessAlarmVoiceNotice(result: AlarmResult?) {
    }

    /**
     * A notice carries only a device category and no ids; it triggers a full reload of that
     * category. Any other value, or a null result, is ignored.
     */
    override fun onIgnoreDeviceNotice(result: IgnoreDeviceNoticeResult?) {
        when {
            result?.data?.value == "virtual" -> {
                loadVirtualDevices()
            }
            result?.data?.value == "security" -> {
                loadSecurityDevices()
            }
        }
    }

}
