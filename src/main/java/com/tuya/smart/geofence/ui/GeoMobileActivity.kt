/*
 * Shows the geofence devices of the current home in a swipe list, with a header switch that turns
 * geofencing on or off. Tapping an inactive row makes it the single active device, and swiping an
 * inactive row offers delete. Each action records a pending row index, often shows a loading
 * dialog, and calls the ViewModel. LiveData observers then apply the result to the adapter using
 * that index and reset it to -1. The back button returns the switch state to the caller.
 */
package com.tuya.smart.geofence.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.geofencesdk.bean.GeofenceDeviceBean
import com.tuya.smart.uispecs.component.SwitchButton
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import unnamed.BaseActivity
import androidx.core.content.ContextCompat
import unnamed.GeofenceDeviceAdapter
import unnamed.GeoMobileViewModel
import unnamed.LoadingDialog
import unnamed.MicroContext
import unnamed.R
import unnamed.SwipeMenuBridge
import unnamed.SwipeMenuItemBuilder
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

class GeoMobileActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener,
      SwipeMenuCreator, SwipeMenuItemClickListener {

   /**
    * Starts empty and is filled when the devices LiveData delivers. The lazy lock is skipped, so
    * this is only reached from the main thread.
    */
   private val geofenceUserAdapter by lazy(LazyThreadSafetyMode.NONE) { GeofenceDeviceAdapter(
      ArrayList()
   ) }
   private lateinit var familyService: AbsFamilyService
   /**
    * Data index, not counting the header, of a pending select request. A value of -1 means nothing
    * is pending.
    */
   private var selectPosition: Int = -1
   /**
    * Data index of a pending delete request, with -1 meaning none pending.
    */
   private var deletePosition: Int = -1
   /**
    * Assigned in initViews, and the listeners and observers read it, so initViews must run before
    * them.
    */
   private lateinit var headerView: View
   /**
    * NewInstanceFactory builds the ViewModel through its no-argument constructor.
    */
   private val viewModel: GeoMobileViewModel by lazy {
      ViewModelProviders.of(this, ViewModelProvider.NewInstanceFactory())
            .get(GeoMobileViewModel::class.java)
   }

   public override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.geofence_activity_geofence_mobile)
      // The service is looked up by class name, and a missing service makes the non-null cast
      // throw.
      familyService =
            MicroContext.getServiceManager().findService(AbsFamilyService::class.java.name) as AbsFamilyService

      // The order matters: views and headerView must exist before listeners and observers use
      // them.
      initViews()
      loadData()
      bindListeners()
      observeViewModel()
   }

   private fun observeViewModel() {
      viewModel.devices.observe(this, object : Observer<ArrayList<GeofenceDeviceBean>> {
         override fun onChanged(deviceList: ArrayList<GeofenceDeviceBean>?) {
            // Dismisses the dialog shown by loadData.
            LoadingDialog.dismiss()
            geofenceUserAdapter.setNewData(deviceList)
         }
      })
      viewModel.selectSuccess.observe(this, object : Observer<Boolean> {
         override fun onChanged(t: Boolean?) {
            LoadingDialog.dismiss()
            // A success with no pending selection is ignored.
            if (selectPosition == -1) {
               return
            }
            // 查询所有已经置为激活状态的设备，将其状态置为非激活
            geofenceUserAdapter.data.forEachIndexed forEach@{ index: Int, obj: Any ->
               val bean = obj as GeofenceDeviceBean
               // Clears every active flag so only one device stays active. For example, if row 2
               // was active and row 4 is selected, row 2 becomes 0 and row 4 becomes 1.
               if (bean.active == 1) {
                  bean.active = 0
                  geofenceUserAdapter.setData(index, bean)
               }
            }

            // 将当前选择的设备置为激活
            val deviceBean = geofenceUserAdapter.data[selectPosition] as GeofenceDeviceBean
            deviceBean.active = 1
            geofenceUserAdapter.setData(selectPosition, deviceBean)
            // After the local update, the device list is reloaded through the ViewModel.
            viewModel.refreshDevices()
            selectPosition = -1
         }
      })
      viewModel.deleteSuccess.observe(this, object : Observer<Boolean> {
         override fun onChanged(p0: Boolean?) {
            // A delete success with no pending row is ignored.
            if (deletePosition < 0) {
               return
            }
            geofenceUserAdapter.remove(deletePosition)
            deletePosition = -1
         }
      })
      viewModel.enableState.observe(this, object : Observer<Boolean> {
         override fun onChanged(enabled: Boolean?) {
            // Sets the switch without firing its listener, so showing the loaded state does not
            // send another enable request.
            val swButton = headerView.findViewById<SwitchButton>(R.id.geofence_enable_switch)
            swButton.setCheckedNoEvent(enabled == true)
         }
      })
      viewModel.enableResult.observe(this, object : Observer<Boolean> {
         override fun onChanged(enable: Boolean?) {
            LoadingDialog.dismiss()
            val swButton = headerView.findViewById<SwitchButton>(R.id.geofence_enable_switch)
            swButton.setCheckedNoEvent(enable == true)
            // Once the switch change is confirmed, the ViewModel enables or disables geofencing to
            // match.
            if (enable == true) {
               viewModel.enableGeofence()
            } else {
               viewModel.disableGeofence()
            }
         }
      })
      viewModel.errorMessage.observe(this, object : Observer<String> {
         override fun onChanged(errorMessage: String?) {
            LoadingDialog.dismiss()
            // Any error clears both pending positions, so later success events return early until
            // a new select or delete is made.
            showToast(errorMessage)
            selectPosition = -1
            deletePosition = -1
         }
      })
   }

   private fun loadData() {
      LoadingDialog.show(this)
      // The home id is stored on the ViewModel and also passed to loadDevices.
      viewModel.familyId = familyService.currentHomeId
      viewModel.loadDevices(familyService.currentHomeId)
   }

   private fun initViews() {
      findViewById<ActivityToolBar>(R.id.protection_geoservice_toolbar)
            .setLeftImageOnClickListener {
         ViewTrackerAgent.onClick(it)
         val intent = Intent()
         // The current switch state goes back to the caller as the "status" extra with RESULT_OK.
         val swButton = headerView.findViewById<SwitchButton>(R.id.geofence_enable_switch)
         intent.putExtra("status",swButton.isChecked)
        setResult(Activity.RESULT_OK,intent)
         finish()
      }
      findViewById<ActivityToolBar>(R.id.protection_geoservice_toolbar).setCenterTitle(resources.getString(
         R.string.hs_geo_member_geofence
      ))
      val inflater = LayoutInflater.from(this)
      // This activity provides both the swipe menus and the handling of their clicks.
      findViewById<SwipeMenuRecyclerView>(R.id.rv_geofence_setting).setSwipeMenuCreator(this)
      findViewById<SwipeMenuRecyclerView>(R.id.rv_geofence_setting).setSwipeMenuItemClickListener(this)
      findViewById<SwipeMenuRecyclerView>(R.id.rv_geofence_setting).run {
         layoutManager = LinearLayoutManager(this@GeoMobileActivity)
         adapter = geofenceUserAdapter
      }
      // The header is inflated against the list for layout params but not attached. addHeaderView
      // places it at adapter position 0, which is why click positions are shifted by one.
      headerView = inflater.inflate(
            R.layout.geofence_setting_item_header, findViewById(R.id.rv_geofence_setting), false
      )
      findViewById<SwipeMenuRecyclerView>(R.id.rv_geofence_setting).addHeaderView(headerView)
   }

   public override fun onSaveInstanceState(outState: Bundle) {
      // Does not call super, so no instance state is saved.
   }
   private fun bindListeners() {
      geofenceUserAdapter.setOnItemChildClickListener(this)
      headerView.findViewById<SwitchButton>(R.id.geofence_enable_switch)
            .setOnCheckedChangeListener { button, checked ->
         ViewTrackerAgent.onCheckedChanged(button, checked)
         // Each user toggle sends 1 or 0 for the current home. The switch shows the new state
         // until the enableResult or errorMessage observer runs.
         LoadingDialog.show(this)
         viewModel.setGeofenceEnabled(familyService.currentHomeId, if (checked) 1 else 0)
      }
   }

   override fun getPageName() = "GeoDeviceActivity"

   override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
      // Position 0 is the header view
      val realPosition = position - 1
      if (realPosition < 0) {
         return
      }
      val selectDeviceBean = geofenceUserAdapter.data[realPosition] as GeofenceDeviceBean

      // 选择激活的设备，忽略这次选择
      if (selectDeviceBean.active == 1) {
         return
      }
      // Recorded before the request so the selectSuccess observer knows which row to activate.
      selectPosition = realPosition
      // 选择定位服务使用的设备，需要调用方法并更新激活的设备
      viewModel.selectDevice(
            familyService.currentHomeId,
            (geofenceUserAdapter.data[selectPosition] as GeofenceDeviceBean).uuid
      )
   }

   override fun onMenuItemClick(menuBridge: SwipeMenuBridge) {
      menuBridge.closeMenu()
      // Position 0 is the header view, as in onItemChildClick.
      val adapterPosition = menuBridge.adapterPosition - 1
      if (adapterPosition < 0) {
         return
      }
      val geofenceDeviceBean = geofenceUserAdapter.data[adapterPosition] as GeofenceDeviceBean
      // The active device cannot be deleted; the user gets a toast, and no request is sent.
      if (geofenceDeviceBean.active == 1) {
         showToast(getString(R.string.hs_geo_service_delete_device_disable))
         return
      }
      // Recorded so the deleteSuccess observer can remove this row.
      deletePosition = adapterPosition
      viewModel.deleteDevice(familyService.currentHomeId, (geofenceUserAdapter.data[deletePosition] as GeofenceDeviceBean).uuid)
   }

   override fun onCreateMenu(capTurbo: SwipeMenu?, menuTurbo: SwipeMenu?, viewType: Int) {
      // View type 1 gets no swipe menu. Any other type gets one delete item, added to the second
      // menu argument.
      when (viewType) {
         1 -> {
         }
         else -> {
            val width = resources.getDimensionPixelSize(R.dimen.dp_60)
            val item = SwipeMenuItemBuilder(this)
                  .setBackground(ContextCompat.getColor(
                        this@GeoMobileActivity, R.color
                        .color_FF4800
                  ))
                  .setText(getString(R.string.ty_delete))
                  .setTextColor(Color.WHITE)
                  .setWidth(width)
                  .setHeight(-1)
            menuTurbo?.addMenuItem(item)
         }
      }
   }

}
