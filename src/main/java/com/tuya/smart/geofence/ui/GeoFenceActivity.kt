/*
 * Shows and edits a home's geofence: an on/off switch, the member list, the fence range and two
 * arm reminders, with every change sent to FenceViewModel for the current home. Location
 * permission is requested first, and member loading starts only once it is granted. The view
 * model's LiveData observers then redraw the header, the footer and the adapter, and each one
 * closes the loading dialog opened before a request. User actions arrive through the
 * onCheckedChanged and onClick dispatchers and are routed by view id. The map screens report back
 * through onActivityResult, which stores the chosen location and radius and pushes them to the
 * view model.
 */
package com.tuya.smart.geofence.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.geofence.bean.FenceBean
import com.tuya.smart.geofencesdk.bean.FenceMemberBean
import com.tuya.smart.geofencesdk.bean.FenceMessageBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.uispecs.component.SwitchButton
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import kotlin.properties.Delegates

import unnamed.BaseActivity
import androidx.core.content.ContextCompat
import unnamed.GeofenceMemberAdapter
import unnamed.FenceViewModel
import unnamed.LoadingDialog
import unnamed.MicroContext
import unnamed.R
import unnamed.ToastUtil2
import unnamed.UrlRouter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

/**
 * One instance handles clicks and switch changes for every header and footer view, so both
 * listener methods branch on the view id.
 */
class GeoFenceActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var mGeoFenceHeader: View
    private lateinit var mGeoFenceFooter: View
    private lateinit var absFamilyService: AbsFamilyService


    /**
     * Holds 2 for the away reminder and 1 for the stay reminder; it is set just before
     * updateFenceTime is called, and only this class can write it.
     */
    var reminderType = 0
        private set
    /**
     * Replaced as a whole by the fence and memberList observers, with the current user moved to
     * the front; the status switch reads it to decide whether the fence can be enabled.
     */
    private var fenceMembers = arrayListOf<FenceMemberBean>()
    private var isFirstLoad = true
    /**
     * Rewrites the footer range label only when the value really changes, e.g. 0 to 200 gives
     * "~200" followed by the meter string. Zero means no range is set yet and sends the user to
     * the map. The footer must be inflated before the first changing assignment, which initViews
     * does in onCreate.
     */
    var radius by Delegates.observable(0) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            mGeoFenceFooter.findViewById<TextView>(R.id.geofence_range_number_tv).text =
                    "~$newValue${getString(R.string.ty_geofence_meter)}"
        }
    }
    /**
     * A pair of exact 0.0 values counts as no home location and leads to the location-setting
     * route. A null left by the fence observer does not equal 0.0, so it opens the range map
     * instead.
     */
    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0
    private var address: String? = ""
    /**
     * Stops the settings dialog from being stacked when several permission results arrive; both
     * dialog buttons reset it.
     */
    private var locationDialogShown = false

    /**
     * Scoped to this activity; NewInstanceFactory builds the view model through its no-argument
     * constructor.
     */
    private val viewModel: FenceViewModel by lazy {
        ViewModelProviders.of(this, ViewModelProvider.NewInstanceFactory()).get(FenceViewModel::class.java)
    }

    /**
     * The thread-safety mode is NONE because the adapter is only touched from main-thread
     * callbacks.
     */
    private val mAdapter: GeofenceMemberAdapter by lazy(mode = LazyThreadSafetyMode.NONE) {
        GeofenceMemberAdapter(arrayListOf())
    }

    override fun getPageName(): String {
        return GeoFenceActivity::class.java.name
    }

    /**
     * Order matters: the family service and views must exist before observers fire. Observers are
     * registered before the permission check because that check may start loading at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.geofence_activity_geofence)
        // The cast throws if the service lookup returns null, so the screen cannot open without a
        // family service.
        absFamilyService = MicroContext.getServiceManager().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        initViews()
        bindFooterListeners()
        observeViewModel()
        requestLocationPermission()
    }

    private fun initViews() {
        val toolBar = findViewById<ActivityToolBar>(R.id.geofence_toolbar)
        toolBar.setLeftImageOnClickListener(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        })
        toolBar.setCenterTitle(getString(R.string.hs_geo_service))
        // Header and footer are inflated without a parent because the adapter attaches them around
        // the member rows.
        mGeoFenceHeader = View.inflate(this, R.layout.geofence_layout_geofence_header, null)
        mGeoFenceFooter = View.inflate(this, R.layout.geofence_layout_geofence_footer, null)
        val mRecyclerView = findViewById<RecyclerView>(R.id.geofence_recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        mAdapter.addHeaderView(mGeoFenceHeader)
        mAdapter.addFooterView(mGeoFenceFooter)
    }

    private fun bindFooterListeners() {
        mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip).setOnClickListener(this)
        mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip2).setOnClickListener(this)
        mGeoFenceFooter.findViewById<SwitchButton>(R.id.switch_geofence_away_arm_reminder).setOnCheckedChangeListener(this)
        mGeoFenceFooter.findViewById<SwitchButton>(R.id.switch_geofence_stay_arm_reminder).setOnCheckedChangeListener(this)
        mGeoFenceHeader.findViewById<SwitchButton>(R.id.switch_geofence_status).setOnCheckedChangeListener(this)
        // Position 0 is the adapter item that onActivityResult later updates. The observers place
        // the current user there when they find them, so only that row opens the personal mobile
        // settings.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (position == 0) {
                startActivityForResult(Intent(this, GeoMobileActivity::class.java), GEO_MOBILE_REQUEST_CODE)
            }
        }
        mGeoFenceFooter.findViewById<TextView>(R.id.geofence_range_tv).setOnClickListener(this)
    }

    /**
     * Any result without an Intent is ignored, even RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                GEO_MOBILE_REQUEST_CODE -> {
                    // The boolean "status" extra becomes the 1/0 flag stored on the member.
                    val isEffective = if (data.getBooleanExtra("status", false)) 1 else 0
                    val member = mAdapter.getItem(0)
                    member?.setIsEffective(isEffective)
                    // Writes the changed member back into slot 0 so its row is redrawn.
                    mAdapter.setData(0, member!!)
                }
                RANGE_REQUEST_CODE -> {
                    // After the range map returns, the new radius is shown, the fence detail is
                    // reloaded and the fence index is set to enabled.
                    radius = data.getIntExtra("radius", 0)
                    viewModel.loadFenceDetail(absFamilyService.getCurrentHomeId())
                    viewModel.updateFenceIndex(absFamilyService.getCurrentHomeId(), 1)
                }
            }
        } else if (resultCode == 10001) {
            if (requestCode == 50002) {
                latitude = data.getDoubleExtra("lat", 0.0)
                longitude = data.getDoubleExtra("lng", 0.0)
                address = data.getStringExtra("address")
                // A newly picked location always starts with a 200 m range.
                radius = 200
                val fenceMessageBean = FenceMessageBean().apply {
                    lat = latitude.toString()
                    lon = longitude.toString()
                    // Inside apply this assigns the bean's string radius, not the activity's Int
                    // property, which was set to 200 just above.
                    radius = "200.0000000000"
                    title = address
                }
                // Saves the picked point as the home location, then creates the fence around it
                // with the same coordinates and title.
                viewModel.updateHomeLocation(latitude, longitude, address, absFamilyService.getCurrentHomeId(), absFamilyService.getCurrentHomeName())
                viewModel.addFence(absFamilyService.getCurrentHomeId(), fenceMessageBean)
            }
        }
    }

    /**
     * On API 29 and above, while background location is missing, fine location is requested first
     * and then background location, one at a time, under code 0x014.
     * Between API 23 and 28 fine location is requested under 0x00a. Below API 23 the members are
     * loaded at once. When permission is already granted, loading starts immediately.
     */
    private fun requestLocationPermission() {
        // Example on API 30 with nothing granted: fine location is requested under code 20, and
        // the grant reruns this method. That run requests background location under code 20, and
        // its grant reruns this method again, which now loads the members.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 10以上需要动态后台定位权限
            if (Build.VERSION.SDK_INT >= 29) {
                // -1 is the value of PERMISSION_DENIED.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == -1) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0x014)
                    } else {
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 0x014)
                    }
                } else {
                    // The dialog opened here is closed by whichever observer gets the loaded data.
                    LoadingDialog.show(this)
                    viewModel.loadFenceMembers(absFamilyService.getCurrentHomeId())
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0x00a)
                } else {
                    LoadingDialog.show(this)
                    viewModel.loadFenceMembers(absFamilyService.getCurrentHomeId())
                }
            }
        } else {
            LoadingDialog.show(this)
            viewModel.loadFenceMembers(absFamilyService.getCurrentHomeId())
        }
    }

    /**
     * 0x0a and 0x00a are both 10, so this branch answers the API 23–28 request. A denial with
     * rationale shows a toast and closes the screen. A permanent denial shows the settings dialog,
     * and a grant reruns the permission check. An empty result array does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 0x0a) {
            // Android 6.0以上，需要申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 被系统拒绝过，但是没选择不在提醒
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // 如果是被拒绝过，则这里返回true
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        // 再次给用户说明权限申请原因
                        ToastUtil2.showToast(this, R.string.ty_request_location_permission_fail)
                        finish()
                    } else {
                        /**
                         * 提示打开权限
                         */
                        showBackgroundPermissionDialog()
                    }
                } else if (grantResults.isNotEmpty()) {
                    requestLocationPermission()
                }
            }
        }
        // Code 20 covers both steps of the API 29+ chain; permissions[0] is whichever single
        // permission was just requested.
        if (requestCode == 0x014) {
            // Android 9.0以上，需要申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 被系统拒绝过，但是没选择不在提醒
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // 如果是被拒绝过，则这里返回true
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        // 再次给用户说明权限申请原因
                        ToastUtil2.showToast(this, R.string.ty_request_location_permission_fail)
                        finish()
                    } else {
                        /**
                         * 提示打开权限
                         */
                        showBackgroundPermissionDialog()
                    }
                } else if (grantResults.isNotEmpty()) {
                    requestLocationPermission()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The message names the app, and the dialog is shown at most once at a time.
     */
    private fun showBackgroundPermissionDialog() {
        if (!locationDialogShown) {
            locationDialogShown = true
            val appName = getAppName(this)
            FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.ty_gprs_locate),
                    getString(R.string.ty_request_fail_to_open, appName),
                    getString(R.string.ty_confirm),
                    getString(R.string.ty_cancel),
                    false,
                    object : BooleanConfirmAndCancelListener {
                        // Declining leaves no way to get location, so the screen is closed.
                        override fun onCancel(p0: Any?): Boolean {
                            finish()
                            locationDialogShown = false
                            return true
                        }

                        // Opens the system application settings screen and leaves this activity
                        // open underneath.
                        override fun onConfirm(p0: Any?): Boolean {
                            locationDialogShown = false
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_SETTINGS
                            startActivity(intent)
                            return true
                        }

                    })
        }

    }

    /**
     * Reads the app's label resource. On any failure it prints the stack trace and returns an
     * empty string, which is then formatted into the dialog message.
     */
    @Synchronized
    private fun getAppName(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val labelId = packageInfo.applicationInfo.labelRes
            context.resources.getString(labelId)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun observeViewModel() {
        // The index value is the fence's enabled flag. When it is 1, the member label and range
        // row are shown, members come from memberList and both reminder tips are hidden. Otherwise
        // the list is cleared, and the tip for each reminder that is still on is shown as a
        // warning.
        viewModel.index.observe(this, Observer { enable ->
            LoadingDialog.dismiss()
            if (enable == 1) {
                mGeoFenceHeader.findViewById<TextView>(R.id.geofence_member_tv).visibility = View.VISIBLE
                mGeoFenceFooter.findViewById<TextView>(R.id.geofence_range_tv).visibility = View.VISIBLE
                mAdapter.setNewData(viewModel.memberList.value)
                mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip).visibility = View.INVISIBLE
                mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip2).visibility = View.INVISIBLE
            } else {
                mGeoFenceHeader.findViewById<TextView>(R.id.geofence_member_tv).visibility = View.GONE
                mGeoFenceFooter.findViewById<TextView>(R.id.geofence_range_tv).visibility = View.GONE
                mAdapter.setNewData(arrayListOf())
                if (mGeoFenceFooter.findViewById<SwitchButton>(R.id.switch_geofence_away_arm_reminder).isChecked) {
                    mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip).visibility = View.VISIBLE
                }
                if (mGeoFenceFooter.findViewById<SwitchButton>(R.id.switch_geofence_stay_arm_reminder).isChecked) {
                    mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip2).visibility = View.VISIBLE
                }
            }
            // NoEvent keeps this update from re-entering onCheckedChanged and sending another
            // request.
            mGeoFenceHeader.findViewById<SwitchButton>(R.id.switch_geofence_status)?.setCheckedNoEvent(enable == 1)
            // Passes the home id as a string to removeHomeFences when disabled, and calls
            // removeAllFences when enabled.
            if (enable != 1) {
                viewModel.removeHomeFences(absFamilyService.getCurrentHomeId().toString())
            } else {
                viewModel.removeAllFences()
            }
        })

        // A status change sets a 200 m default radius, marks the fence enabled and reloads its
        // detail.
        viewModel.status.observe(this, Observer {
            radius = 200
            viewModel.updateFenceIndex(absFamilyService.getCurrentHomeId(), 1)
            viewModel.loadFenceDetail(absFamilyService.getCurrentHomeId())
        })

        // Answers setFenceEnabled. With no range yet, the map opens and the switch stays off;
        // otherwise the switch is turned on without an event.
        viewModel.enabled.observe(this, Observer {
            LoadingDialog.dismiss()
            if (radius == 0) {
                openRangeMap()
                mGeoFenceHeader.findViewById<SwitchButton>(R.id.switch_geofence_status).setCheckedImmediatelyNoEvent(false)
            } else {
                mGeoFenceHeader.findViewById<SwitchButton>(R.id.switch_geofence_status).setCheckedImmediatelyNoEvent(true)
            }
        })

        viewModel.fence.observe(this, Observer<FenceBean> { fenceBean ->
            LoadingDialog.dismiss()
            // Example: members [A, B, C] where B has the logged-in user's uid become [B, A, C]. If
            // several match, the last one wins. The move happens only when indexOf finds the
            // chosen bean.
            fenceMembers = fenceBean?.fenceMemberBeans ?: arrayListOf()
            if (fenceMembers.isNotEmpty()) {
                var mFenceMemberBean = FenceMemberBean()
                for (bean in fenceMembers) {
                    if (bean.uid == TuyaHomeSdk.getUserInstance().user?.uid) {
                        mFenceMemberBean = bean
                    }
                }
                val index = fenceMembers.indexOf(mFenceMemberBean)
                if (index >= 0) {
                    fenceMembers.removeAt(index)
                    fenceMembers.add(0, mFenceMemberBean)
                }
            }
            latitude = fenceBean?.fenceDetailBean?.data?.lat?.toDouble()
            longitude = fenceBean?.fenceDetailBean?.data?.lon?.toDouble()
            address = fenceBean?.fenceDetailBean?.data?.title
            // Only a detail with enable 1 shows the members; any other value or a null bean clears
            // the list.
            if (fenceBean?.fenceDetailBean?.enable == 1) {
                mGeoFenceHeader.findViewById<TextView>(R.id.geofence_member_tv).visibility = View.VISIBLE
                mGeoFenceFooter.findViewById<TextView>(R.id.geofence_range_tv).visibility = View.VISIBLE
                mAdapter.setNewData(fenceMembers)
            } else {
                mGeoFenceHeader.findViewById<TextView>(R.id.geofence_member_tv).visibility = View.GONE
                mGeoFenceFooter.findViewById<TextView>(R.id.geofence_range_tv).visibility = View.GONE
                mAdapter.setNewData(arrayListOf())
            }

            mGeoFenceHeader.findViewById<SwitchButton>(R.id.switch_geofence_status)?.apply {
                this.setCheckedNoEvent(fenceBean != null && fenceBean.fenceDetailBean?.enable == 1)
            }
            // Example: "200.0000000000" becomes 200.0 and then 200. An empty string or missing
            // data gives 0, which marks the range as unset.
            radius = fenceBean?.fenceDetailBean?.data?.radius?.let {
                if (!it.isEmpty()) it.toDouble().toInt() else 0
            } ?: 0
            // Type 1 drives the stay reminder and any other type drives the away reminder. A tip
            // is shown only when its reminder is on while the fence itself is off.
            val fenceReminders = fenceBean?.armReminderBeans
            fenceReminders?.forEach {
                val enable = it.enable
                if (it.type == 1) {
                    if (enable != null && enable == 1 && fenceBean.fenceDetailBean.enable != 1) {
                        mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip2).visibility = View.VISIBLE
                    } else {
                        mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip2).visibility = View.INVISIBLE
                    }
                    mGeoFenceFooter.findViewById<SwitchButton>(R.id.switch_geofence_stay_arm_reminder).setCheckedImmediatelyNoEvent(enable != null && enable == 1)
                } else {
                    if (enable != null && enable == 1 && fenceBean.fenceDetailBean.enable != 1) {
                        mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip).visibility = View.VISIBLE
                    } else {
                        mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip).visibility = View.INVISIBLE
                    }
                    mGeoFenceFooter.findViewById<SwitchButton>(R.id.switch_geofence_away_arm_reminder).setCheckedImmediatelyNoEvent(enable != null && enable == 1)
                }
            }
        })

        // Applies the same current-user-first ordering as the fence observer and always replaces
        // the adapter data.
        viewModel.memberList.observe(this, Observer<ArrayList<FenceMemberBean>> {
            LoadingDialog.dismiss()
            fenceMembers = it ?: arrayListOf()
            if (fenceMembers.isNotEmpty()) {
                var mFenceMemberBean = FenceMemberBean()
                for (bean in fenceMembers) {
                    if (bean.uid == TuyaHomeSdk.getUserInstance().user?.uid) {
                        mFenceMemberBean = bean
                    }
                }
                val index = fenceMembers.indexOf(mFenceMemberBean)
                if (index >= 0) {
                    fenceMembers.removeAt(index)
                    fenceMembers.add(0, mFenceMemberBean)
                }
            }
            mAdapter.setNewData(fenceMembers)
        })

        // Only closes the loading dialog, for requests that need no other redraw.
        viewModel.finish.observe(this, Observer<Boolean> {
            LoadingDialog.dismiss()
        })

        viewModel.errorMessage.observe(this, Observer {
            showToast(it)
        })
    }

    /**
     * The two reminder switches can only be turned on while the fence switch is on. Otherwise the
     * switch is put back without an event and a dialog explains why. Turning a reminder off always
     * sends enable 0 for that type and hides its tip. Every reminder request sends the fixed time
     * "00:00".
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
        buttonView?.run {
            when (id) {
                R.id.switch_geofence_away_arm_reminder -> {
                    reminderType = 2
                    if (isChecked) {
                        if (mGeoFenceHeader.findViewById<SwitchButton>(R.id.switch_geofence_status).isChecked) {
                            LoadingDialog.show(this@GeoFenceActivity)
                            viewModel.updateFenceTime(absFamilyService.getCurrentHomeId(), 1, reminderType, "00:00")
                        } else {
                            mGeoFenceFooter.findViewById<SwitchButton>(R.id.switch_geofence_away_arm_reminder).setCheckedImmediatelyNoEvent(false)
                            FamilyDialogUtils.showConfirmDialog(this@GeoFenceActivity, getString(R.string.hs_geo_enable_fence), getString(R.string.hs_geo_arm_reminder_tips), FamilyDialogUtils.ConfirmListener { })
                        }
                    } else {
                        LoadingDialog.show(this@GeoFenceActivity)
                        mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip).visibility = View.INVISIBLE
                        viewModel.updateFenceTime(absFamilyService.getCurrentHomeId(), 0, reminderType, "00:00")
                    }
                }
                R.id.switch_geofence_stay_arm_reminder -> {
                    reminderType = 1
                    if (isChecked) {
                        if (mGeoFenceHeader.findViewById<SwitchButton>(R.id.switch_geofence_status).isChecked) {
                            LoadingDialog.show(this@GeoFenceActivity)
                            viewModel.updateFenceTime(absFamilyService.getCurrentHomeId(), 1, reminderType, "00:00")
                        } else {
                            mGeoFenceFooter.findViewById<SwitchButton>(R.id.switch_geofence_stay_arm_reminder).setCheckedImmediatelyNoEvent(false)
                            FamilyDialogUtils.showConfirmDialog(this@GeoFenceActivity, getString(R.string.hs_geo_enable_fence), getString(R.string.hs_geo_arm_reminder_tips), FamilyDialogUtils.ConfirmListener { })
                        }
                    } else {
                        LoadingDialog.show(this@GeoFenceActivity)
                        mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip2).visibility = View.INVISIBLE
                        viewModel.updateFenceTime(absFamilyService.getCurrentHomeId(), 0, reminderType, "00:00")
                    }
                }
                // Turning the fence on is stopped when no member is effective or the range is
                // unset. The switch is put back without an event, and the view model or map
                // results decide the final state later.
                R.id.switch_geofence_status -> {
                    if (isChecked) {
                        // An empty list counts the same as a list whose members all have
                        // isEffective 0; setFenceEnabled is sent, and the enabled observer
                        // finishes the flow.
                        if (fenceMembers.isEmpty() || fenceMembers.all { it.isEffective == 0 }) {
                            LoadingDialog.show(this@GeoFenceActivity)
                            viewModel.setFenceEnabled(absFamilyService.getCurrentHomeId(), 1)
                            mGeoFenceHeader.findViewById<SwitchButton>(R.id.switch_geofence_status)?.setCheckedImmediatelyNoEvent(false)
                            return
                        }
                        // This uses the same branch as openRangeMap: with no coordinates it opens
                        // the location-setting route, otherwise the range map preloaded with the
                        // current values.
                        if (radius == 0) {
                            if (latitude == 0.0 && longitude == 0.0) {
                                UrlRouter.execute(UrlRouter.makeBuilder(this@GeoFenceActivity, "map_location_setting", null, 50002))
                            } else {
                                val intent = Intent(this@GeoFenceActivity, GeofenceMapActivity::class.java)
                                intent.putExtra("homeId", absFamilyService.getCurrentHomeId())
                                intent.putExtra("radius", radius)
                                intent.putExtra("address", address)
                                intent.putExtra("lat", latitude)
                                intent.putExtra("lng", longitude)
                                startActivityForResult(intent, RANGE_REQUEST_CODE)
                            }
                            mGeoFenceHeader.findViewById<SwitchButton>(R.id.switch_geofence_status)?.setCheckedImmediatelyNoEvent(false)
                            return
                        }
                    }
                    // Turning on reloads the detail before setting the index to 1; turning off
                    // only sends index 0.
                    LoadingDialog.show(this@GeoFenceActivity)
                    if (isChecked) {
                        viewModel.loadFenceDetail(absFamilyService.getCurrentHomeId())
                    }
                    viewModel.updateFenceIndex(absFamilyService.getCurrentHomeId(), if (isChecked) 1 else 0)
                }
            }
        }
    }

    /**
     * Each tip asks for confirmation and then turns off its reminder: type 2 is away and type 1 is
     * stay. This happens without a loading dialog.
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        v?.run {
            when(id) {
                R.id.view_geofence_tip -> {
                    FamilyDialogUtils.showConfirmDialog(this@GeoFenceActivity, getString(R.string.hs_geo_remind_notice_title),
                            getString(R.string.hs_geo_remind_notice_message),
                            object : FamilyDialogUtils.ConfirmListener {
                                override fun onConfirmClick() {
                                    viewModel.updateFenceTime(absFamilyService.getCurrentHomeId(), 0, 2, "00:00")
                                    mGeoFenceFooter.findViewById<SwitchButton>(R.id.switch_geofence_away_arm_reminder)
                                            .setCheckedImmediatelyNoEvent(false)
                                    mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip).visibility = View.INVISIBLE
                                }
                            })
                }
                R.id.view_geofence_tip2 -> {
                    FamilyDialogUtils.showConfirmDialog(this@GeoFenceActivity, getString(R.string.hs_geo_remind_notice_title),
                            getString(R.string.hs_geo_remind_notice_message),
                            object : FamilyDialogUtils.ConfirmListener {
                                override fun onConfirmClick() {
                                    viewModel.updateFenceTime(absFamilyService.getCurrentHomeId(), 0, 1, "00:00")
                                    mGeoFenceFooter.findViewById<SwitchButton>(R.id.switch_geofence_stay_arm_reminder)
                                            .setCheckedImmediatelyNoEvent(false)
                                    mGeoFenceFooter.findViewById<View>(R.id.view_geofence_tip2).visibility = View.INVISIBLE
                                }
                            })
                }
                // The range row opens the map that onActivityResult answers.
                R.id.geofence_range_tv -> {
                    openRangeMap()
                }
            }
        }
    }

    /**
     * Both targets report back to onActivityResult. The location route replies with code 10001 for
     * request 50002, and the range map replies with RESULT_OK for RANGE_REQUEST_CODE, carrying a
     * "radius" extra.
     */
    private fun openRangeMap() {
        if (latitude == 0.0 && longitude == 0.0) {
            UrlRouter.execute(UrlRouter.makeBuilder(this@GeoFenceActivity, "map_location_setting", null, 50002))
        } else {
            val intent = Intent(this@GeoFenceActivity, GeofenceMapActivity::class.java)
            intent.putExtra("homeId", absFamilyService.getCurrentHomeId())
            intent.putExtra("radius", radius)
            intent.putExtra("address", address)
            intent.putExtra("lat", latitude)
            intent.putExtra("lng", longitude)
            startActivityForResult(intent, RANGE_REQUEST_CODE)
        }
    }


    // State is deliberately not saved.
    override fun onSaveInstanceState(outState: Bundle) {}
    /**
     * These codes differ from the 50002 used for the location route, so onActivityResult can tell
     * the three screens apart.
     */
    companion object {
        private const val GEO_MOBILE_REQUEST_CODE: Int = 50000
        private const val RANGE_REQUEST_CODE: Int = 50001
    }
}
