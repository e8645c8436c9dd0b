/*
 * Lets the user pick which gateways and sub-devices take part in an arming mode, then saves the
 * choice. onCreate reads the mode type and state from the intent, builds the toolbar and list, and
 * observes the view model; that order matters because the toolbar and the list loader both read
 * type and state. The list holds top-level rows (itemType 0) followed by their child rows
 * (itemType 1), and item clicks keep parent and child check flags in step. On save, the checked
 * rows are grouped by gateway id and sent through the view model, whose result either shows an
 * error toast or closes the screen.
 */
package com.tuya.smart.homearmed.setting.activity.mode

import androidx.core.content.ContextCompat
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homearmed.data.bean.ModeSettingDeviceTypeBean
import com.tuya.smart.homearmed.setting.bean.SaveDeviceListModeBody
import com.tuya.smart.homearmed.setting.viewmodel.ModeSettingDeviceViewModel
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.MicroContext
import unnamed.ProtectionDeviceAdapter
import unnamed.ProtectionDialog
import unnamed.R
import unnamed.UrlRouter
import unnamed.getViewModel

class ModeSettingDeviceListActivity : BaseActivity() {

    /**
     * Created on first use, which is the observeData call in onCreate.
     */
    private val viewModel by lazy { getViewModel(this, ModeSettingDeviceViewModel::class.java) }
    private lateinit var mDialog: ProtectionDialog
    private lateinit var mProtectionDialogContent: View
    private lateinit var familyService: AbsFamilyService

    /**
     * Returns this fixed literal as the page name.
     */
    override fun getPageName(): String = "javaClass"

    /**
     * Mode type from the intent: "1" and "2" pick the stay and away titles and are sent with the
     * save request and the device list query.
     */
    var type: String = ""
        private set
    /**
     * Only "error" and "empty" change behaviour; any other value, including "", enables saving.
     */
    private var state: String = ""

    /**
     * Starts with an empty list and is filled by setNewData when the device list arrives. The lock
     * is skipped because the adapter is only touched from UI callbacks.
     */
    private val protectModeSettingDeviceListAdapter: ProtectionDeviceAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ProtectionDeviceAdapter(ArrayList<ModeSettingDeviceTypeBean>())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_mode_setting_device_list)

        val t = MicroContext.getServiceManager().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        familyService = t

        // Must run before initViews and observeData, which read type and state.
        readIntentExtras()
        initViews()
        observeData()
    }

    private fun readIntentExtras() {
        type = intent.getStringExtra("type")
        state = intent.getStringExtra("state")
    }

    private fun initViews() {
        // These are created before the state switch below because the "error" branch calls
        // showChangeDialog, which uses both fields.
        mDialog = ProtectionDialog(this)
        mProtectionDialogContent = View.inflate(this, R.layout.protection_dialog_content_textview, null)

        val toolbar: ActivityToolBar = findViewById(R.id.protection_tool_bar)
        toolbar.setLeftImageRes(R.drawable.protection_ic_back)
        toolbar.setCenterTitle(
            when (type) {
                "2" -> getString(R.string.home_security_mode_away)
                "1" -> getString(R.string.home_security_mode_stay)
                else -> getString(R.string.hs_security_modes)
            }
        )
        toolbar.setRightText(getString(R.string.home_security_mode_save))
        // In the "error" and "empty" states, Save is greyed and its click is only tracked, so
        // nothing is saved.
        when (state) {
            "error" -> {
                showChangeDialog()
                toolbar.setRightTextColor(ContextCompat.getColor(this, R.color.color_8A8E91))
                toolbar.setsetRightTextOnClickListener {
                    ViewTrackerAgent.onClick(it)
                }
            }
            "empty" -> {
                toolbar.setRightTextColor(ContextCompat.getColor(this, R.color.color_8A8E91))
                toolbar.setsetRightTextOnClickListener {
                    ViewTrackerAgent.onClick(it)
                }
            }
            else -> {
                toolbar.setsetRightTextOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    LoadingDialog.show(this)
                    // Maps a gateway id to the checked sub-device ids under it. For example,
                    // gateway G checked with children A checked and B unchecked gives {G: [A]}.
                    val map = hashMapOf<String, ArrayList<String>>()
                    var hasFixedVirtualDevice = false
                    protectModeSettingDeviceListAdapter.data.forEach { bean ->
                        if (bean.isCheck && !bean.isFixed && !TextUtils.isEmpty(bean.deviceId)) {
                            // A checked child is appended under its parentId. The list for that id
                            // is created here if the parent row has not been seen yet, so row
                            // order does not matter.
                            if (bean.itemType == 1) {
                                map[bean.parentId]?.add(bean.deviceId)
                                    ?: let {
                                        val deviceIds = arrayListOf(bean.deviceId)
                                        map[bean.parentId] = deviceIds
                                    }
                            } else if (bean.itemType == 0) {
                                val deviceIds = map[bean.deviceId] ?: ArrayList()
                                map[bean.deviceId] = deviceIds
                            }
                        }
                        // Fixed rows are never sent, but a fixed virtual device still counts as a
                        // valid selection.
                        if (!TextUtils.isEmpty(bean.deviceId) && bean.isFixed && bean.isVirtualDevice) {
                            hasFixedVirtualDevice = true
                        }
                    }

                    val list = arrayListOf<SaveModeSettingBean>()
                    map.entries.forEach { entry ->
                        val bean = SaveModeSettingBean()
                        bean.gatewayId = entry.key
                        bean.deviceIds = entry.value
                        list.add(bean)
                    }

                    // Blocks a save that has no gateway or device to send and no fixed virtual
                    // device, and closes the loading dialog that was just shown.
                    if (!hasFixedVirtualDevice && list.isEmpty()) {
                        LoadingDialog.dismiss()
                        showToast(R.string.hs_mode_setting_device_tips)
                        return@setsetRightTextOnClickListener
                    }

                    // The loading dialog stays open until saveResult reports back in observeData.
                    viewModel.saveDeviceList(SaveDeviceListModeBody(type, list))
                }
            }
        }

        toolbar.setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }

        val rvList: RecyclerView = findViewById(R.id.protection_rv)
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = protectModeSettingDeviceListAdapter
        // The string payloads ask the adapter for a partial rebind of the named part of the row
        // instead of a full rebind.
        protectModeSettingDeviceListAdapter.setOnItemClickListener { adapter, _, position ->
            val deviceType = protectModeSettingDeviceListAdapter.data[position]
            when (deviceType.itemType) {
                // Top-level row. Unchecking it works only when it has no sub-devices, or when all
                // of them are already unchecked; otherwise the click does nothing.
                0 -> {
                    //第一层
                    //改变自己的子设备的选中状态
                    //改变自个儿的状态
                    if (deviceType.isCheck) {
                        //取消选中
                        if (deviceType.hasSubDevice) {
                            if (deviceType.isAllSubDeviceUnSelected) {
                                //已经都是false了
                                deviceType.isCheck = false
                                adapter.notifyItemChanged(position, "changeZigbeeNameStatus")
                            }
                        } else {
                            //没有子设备
                            deviceType.isCheck = false
                            adapter.notifyItemChanged(position, "changeZigbeeNameStatus")
                        }
                    } else {
                        //选中
                        if (deviceType.hasSubDevice) {
                            //改变子状态
                            for (i in (position + 1)..(position + deviceType.childNum)) {
                                val subDevice = protectModeSettingDeviceListAdapter.data[i]
                                subDevice.isCheck = true
                            }
                            adapter.notifyItemRangeChanged(position + 1, position + deviceType.childNum, "changeSelectedStatus")
                        }
                        deviceType.isAllSubDeviceUnSelected = false
                        deviceType.isCheck = true
                        adapter.notifyItemChanged(position, "changeZigbeeNameStatus")
                    }
                }
                // Child row. Fixed children ignore clicks. The parent is found by matching this
                // row's parentId with a row's deviceId.
                1 -> {
                    //第二层
                    if (!deviceType.isFixed) {
                        //不是固有设备
                        //找到父类设备
                        val parentIndex = protectModeSettingDeviceListAdapter.data.indexOfFirst {
                            deviceType.parentId == it?.deviceId
                        }
                        if (deviceType.isCheck) {
                            //是选中状态
                            deviceType.isCheck = false
                            adapter.notifyItemChanged(position, "changeSelectedStatus")
                            //判断所有的子设备有没有是选中状态的。有我就不管了
                            var allSubDeviceUnSelectedStatus = true
                            // Scans the whole list for another non-fixed, checked child of the
                            // same parent. This row was unchecked just above, so it is not
                            // counted.
                            for (index in protectModeSettingDeviceListAdapter.data.indices) {
                                val subBean = protectModeSettingDeviceListAdapter.data[index]
                                if (!subBean.isFixed
                                    && deviceType.parentId == subBean.parentId
                                    && subBean.isCheck
                                ) {
                                    allSubDeviceUnSelectedStatus = false
                                    break
                                }
                            }
                            if (allSubDeviceUnSelectedStatus) {
                                // The check is ">= 0", so a parent at any row is updated here,
                                // and a missing parent (-1) is skipped.
                                if (parentIndex >= 0) {
                                    //所有的子设备都不选中了
                                    val parentDevice = protectModeSettingDeviceListAdapter.data[parentIndex] as ModeSettingDeviceTypeBean
                                    // The parent keeps its check mark. This flag is what lets a
                                    // later click on the parent uncheck it.
                                    parentDevice.isAllSubDeviceUnSelected = true
                                    adapter.notifyItemChanged(parentIndex, "changeZigbeeNameStatus")
                                }
                            }
                        } else {
                            //没有选中
                            deviceType.isCheck = true
                            adapter.notifyItemChanged(position, "changeSelectedStatus")
                            // Same ">= 0" rule as above: a parent at any row is marked checked.
                            if (parentIndex >= 0) {
                                //有父类设备。那么主动的改变父类设备选中状态
                                (protectModeSettingDeviceListAdapter.data[parentIndex] as ModeSettingDeviceTypeBean).isCheck = true
                                (protectModeSettingDeviceListAdapter.data[parentIndex] as ModeSettingDeviceTypeBean).isAllSubDeviceUnSelected = false

                                adapter.notifyItemChanged(parentIndex, "changeZigbeeNameStatus")
                            }
                        }
                    }
                }
            }
        }
        // Dismisses any loading dialog still showing once the views are set up.
        LoadingDialog.dismiss()
    }

    private fun observeData() {
        // The safe call means no observer is added when the view model returns no LiveData for
        // this type.
        viewModel.loadDeviceTypes(type)?.observe(this, Observer { list ->
            list?.let {
                // A null list is ignored. An empty list shows the blank page with its add-device
                // link hidden, and a non-empty list replaces the adapter data.
                if (list.size > 0) {
                    findViewById<View>(R.id.protection_blank_page).visibility = View.GONE
                    protectModeSettingDeviceListAdapter.setNewData(list)
                } else {
                    //显示空设备
                    findViewById<View>(R.id.protection_blank_page).visibility = View.VISIBLE
                    findViewById<View>(R.id.protection_blank_page).findViewById<ImageView>(R.id.blank_page_iv).setImageResource(R.drawable.ty_home_index_empty)
                    findViewById<View>(R.id.protection_blank_page).findViewById<TextView>(R.id.blank_page_tv).setText(getString(R.string.ty_home_empty_tip))
                    findViewById<TextView>(R.id.blank_page_add_device_tv).visibility = View.GONE
                }
            }
        })

        viewModel.saveResult.observe(this, Observer {
            // The first handler does nothing. The two-argument handler ignores its first value and
            // shows the message, and the success handler closes the screen. Both of those close
            // the loading dialog opened by Save.
            it.executeResponse({
            }, { _, msg ->
                LoadingDialog.dismiss()
                showToast(msg)
            }, {
                //success
                LoadingDialog.dismiss()
                finish()
            })
        })
    }

    /**
     * Shown only in the "error" state. Cancel uses the dialog's default handling, and confirm
     * opens the home route built from the app scheme string while this screen stays open.
     */
    private fun showChangeDialog() {
        mDialog.setTitleText(getString(R.string.hs_notice_when_armed_changing_title))
        mDialog.setCancelText(getString(R.string.ty_cancel))
        mDialog.setConfirmText(getString(R.string.hs_notice_when_armed_changing_confirm))
        mDialog.setPrimaryTextColor(Color.BLACK)
        mDialog.setSecondaryTextColor(Color.GRAY)
        mDialog.setContent(mProtectionDialogContent, Gravity.BOTTOM)
        mDialog.setOnConfirmClickListener(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.open(this, getString(R.string.app_scheme)+"://home")
        })
        mDialog.show()

    }


}
