/*
 * Shows a home's favorite devices and its camera devices in two lists, and reloads them through
 * the fragment's DeviceViewModel whenever shared or home-level LiveData signal a change. initView
 * sets up the lists, initListener wires item taps to open a device panel and empty-state taps to
 * route to device management, and observeViewModels does the main work. The favoriteDevices result
 * chooses between an empty group and the device container, and switches the favorites list between
 * a horizontal row and a 4-column grid. The coverList result rebuilds the camera entries from the
 * home's sorted devices, picking each cover by comparing a locally cached timestamp, kept in
 * cacheCovers, with the server's.
 */
package com.tuya.smart.homearmed.ui.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.base.BaseBusinessFragment
import com.tuya.smart.homearmed.data.bean.DeviceWrapperBean
import com.tuya.smart.homearmed.ui.adapter.OnItemClickListener
import com.tuya.smart.homearmed.ui.viewmodel.ArmedHomeViewModel
import com.tuya.smart.homearmed.ui.viewmodel.DeviceViewModel
import com.tuya.smart.homearmed.ui.viewmodel.SharedViewModel
import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.FamilyEvent2
import unnamed.FamilyRoleManager
import unnamed.HomeDeviceRepository
import unnamed.CameraDeviceAdapter2
import unnamed.FavoriteDeviceAdapter
import unnamed.Res
import unnamed.ToastUtil2
import unnamed.UrlRouter
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class FavoriteDeviceListFragment : BaseBusinessFragment() {
    /**
     * Scoped to this fragment, while the two view models below are scoped to parentFragment so
     * they are shared with it; parentFragment!! throws on first access if the fragment has no
     * parent.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(DeviceViewModel::class.java) }
    private val sharedViewModel by lazy {
        ViewModelProvider(parentFragment!!).get(SharedViewModel::class.java)
    }
    private val armedHomeViewModel by lazy {
        ViewModelProvider(parentFragment!!).get(ArmedHomeViewModel::class.java)
    }
    private val mFavoriteAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FavoriteDeviceAdapter(arrayListOf())
    }
    private val mCameraAdapter by lazy {
        CameraDeviceAdapter2(arrayListOf())
    }
    /**
     * Reused for every favorites update; clone overwrites its contents each time, so earlier
     * constraints don't carry over.
     */
    private val constraintSet = ConstraintSet()

    companion object {
        @JvmStatic
        fun newInstance() = FavoriteDeviceListFragment().apply { arguments = Bundle() }
    }

    override fun getLayoutId() = Res.Layout.armed_fragment_favorite_device_list

    /**
     * Starts the first load; results come back only through the LiveData observed in
     * observeViewModels.
     */
    override fun initData() {
        viewModel.refresh()
    }

    @SuppressLint("ResourceType")
    override fun initView() {
        requireView().findViewById<TextView>(Res.Id.tv_empty).text =
            " + " + getString(Res.StringRes.hs_add_favorite) + " "
        // Starts as a 4-column grid; the favoriteDevices observer may later replace it with a
        // horizontal LinearLayoutManager.
        requireView().findViewById<RecyclerView>(Res.Id.rv_favorite).layoutManager =
            GridLayoutManager(mActivity, 4)
        requireView().findViewById<RecyclerView>(Res.Id.rv_favorite).adapter = mFavoriteAdapter
        requireView().findViewById<RecyclerView>(Res.Id.rv_camera).layoutManager =
            GridLayoutManager(mActivity, 2)
        requireView().findViewById<RecyclerView>(Res.Id.rv_camera).adapter = mCameraAdapter
    }

    @SuppressLint("ResourceType")
    override fun initListener() {
        // A tapped favorite opens its device panel through FamilyRoleManager.
        mFavoriteAdapter.setListener(object : OnItemClickListener {

            override fun onItemClick(bean: DeviceBean) {
                if (bean != null) {
                    FamilyRoleManager.openPanel(mActivity, bean)
                }
            }
        })
        // This button and tv_empty below send the same route, "device_management", with the
        // current home id and an empty uiBeanId.
        requireView().findViewById<TextView>(Res.Id.empty_bottom).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.execute(UrlRouter.makeBuilder(
                mActivity,
                "device_management",
                Bundle().apply {
                    putLong("homeId", FamilyRoleManager.getHomeId())
                    putString("uiBeanId", "")
                }))
        }
        requireView().findViewById<TextView>(Res.Id.tv_empty).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.execute(UrlRouter.makeBuilder(
                mActivity,
                "device_management",
                Bundle().apply {
                    putLong("homeId", FamilyRoleManager.getHomeId())
                    putString("uiBeanId", "")
                }))
        }
        mCameraAdapter.setOnItemClickListener(object : OnItemClickListener {

            @SuppressLint("ResourceType", "SetTextI18n")
            override fun onItemClick(bean: DeviceBean) {
                if (bean != null) {
                    FamilyRoleManager.openPanel(mActivity, bean)
                }
            }
        })
        // Opens the camera list page, whose URL is built from the app_scheme string resource.
        requireView().findViewById<TextView>(Res.Id.tv_see_all).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.open(
                mActivity,
                "${getString(Res.StringRes.app_scheme)}://activity_camera_list"
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModels() {
        // Only a true value triggers a reload; false and null are ignored.
        sharedViewModel.refreshLiveData.observe(viewLifecycleOwner) { result ->

            if (result == true) {
                viewModel.refresh()
            }

        }
        // Patches single items in place instead of reloading: the emitted device is looked up by
        // devId in both adapters, and indexOfFirst gives -1 when it is absent.
        armedHomeViewModel.alertLiveData2.observe(viewLifecycleOwner) {
            val index = mFavoriteAdapter.devices.indexOfFirst { result ->
                result?.devId == it?.devId
            }
            val index2 = mCameraAdapter.devices.indexOfFirst { result ->
                result?.deviceBean?.devId == it?.devId
            }
            // The fresh bean comes from the SDK data cache; the "changeName" payload lets the
            // adapter rebind that item partially.
            if (index > -1 && index < mFavoriteAdapter.devices.size) {
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(it?.devId)
                if (deviceBean != null) {
                    mFavoriteAdapter.devices[index] = deviceBean
                    mFavoriteAdapter.notifyItemChanged(index, "changeName")
                }
            }
            if (index2 > -1 && index2 < mCameraAdapter.devices.size) {
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(it?.devId)
                if (deviceBean != null) {
                    // The old coverUrl is carried into the new wrapper so a device update does not
                    // drop the camera's picture.
                    val coverUrl = mCameraAdapter.devices[index2].coverUrl
                    mCameraAdapter.devices[index2] = DeviceWrapperBean(false, coverUrl, deviceBean)
                    mCameraAdapter.notifyItemChanged(index2)
                }
            }
        }
        // A non-null status, a FamilyInfo alarm event, a true hasData value or a non-null mode
        // each cause a full reload.
        armedHomeViewModel.statusLiveData2.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.refresh()
            }
        }
        armedHomeViewModel.alarmEventLiveData2.observe(viewLifecycleOwner) {
            if (it is FamilyEvent2.FamilyInfo) {
                viewModel.refresh()
            }
        }
        sharedViewModel.hasDataLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it) viewModel.refresh()
            }
        }

        armedHomeViewModel.modeLiveData2.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.refresh()
            }
        }
        // Rebuilds the camera list from scratch each time the view model publishes server covers.
        viewModel.coverList.observe(viewLifecycleOwner) { coverBeans ->
            mCameraAdapter.devices.clear()
            // The preference holds a JSON map from devId to the timestamp of the locally saved
            // cover; an empty string gives an empty map.
            val cache = PreferencesUtil.getString("cacheCameraCovers")
            cacheCovers = if (!TextUtils.isEmpty(cache)) {
                JSON.parseObject(cache, HashMap::class.java) as HashMap<String, Long>
            } else {
                HashMap<String, Long>()
            }
            val devices = HomeDeviceRepository.getSortedDevices(FamilyRoleManager.getHomeId())
            val cameraDevices = devices.map { deviceBean ->
                DeviceWrapperBean(
                    coverUrl = run {
                        // Cached cover files are named filesDir/Camera/ followed by devId and
                        // timestamp, e.g. devId abc with timestamp 1700 gives
                        // .../Camera/abc1700.png; a missing file leaves coverUrl null.
                        val path =
                            mActivity.filesDir.absolutePath + "/Camera/" + deviceBean.devId + cacheCovers[deviceBean.devId] + ".png"
                        val file = File(path)
                        if (file.exists()) {
                            Uri.fromFile(file)
                        } else {
                            null
                        }
                    },
                    deviceBean = deviceBean
                )
            }
            // For each server cover that matches a camera by devId, the newer source wins: cached
            // 2000 against server ts 1500 uses the local file, while cached 1000 uses the server
            // URL. A device with no cached timestamp counts as 0, so the server cover is used.
            coverBeans?.forEach {
                val deviceWrapper = cameraDevices.find { device ->
                    device.deviceBean.devId == it.devId
                }
                deviceWrapper?.let { wrapper ->
                    // A locally cached cover newer than the server's one takes precedence
                    val cacheCoverTime = (cacheCovers[wrapper.deviceBean.devId] ?: 0L)
                    if (cacheCoverTime > it.ts) {
                        val path =
                            mActivity.filesDir.absolutePath + "/Camera/" + wrapper.deviceBean.devId + cacheCoverTime + ".png"
                        val file = File(path)
                        // If the newer local file is gone, the wrapper keeps the cover chosen when
                        // it was built.
                        if (file.exists()) {
                            wrapper.coverUrl = Uri.fromFile(file)
                        }
                    } else {
                        wrapper.coverUrl = Uri.parse(it.cover)
                    }
                }
            }
            // Cameras with no matching server cover keep the local cover, or null, set above.
            mCameraAdapter.devices = cameraDevices as ArrayList<DeviceWrapperBean>
            mCameraAdapter.notifyDataSetChanged()
        }
        viewModel.deviceList.observe(viewLifecycleOwner, EmptyDeviceListObserver)

        // A change in the device id list triggers a reload.
        viewModel.deviceIdsLiveData.observe(viewLifecycleOwner) {
            viewModel.refresh()
        }
        viewModel.favoriteDevices.observe(viewLifecycleOwner) {
            // On error, loading is stopped and the message is toasted; the list is left empty,
            // since it is cleared only in the success branch.
            it?.executeResponse(onError = { _, error ->
                sharedViewModel.setLoading(false)
                ToastUtil2.showToast(mActivity, error)
            }) { response ->
                mFavoriteAdapter.devices.clear()
                val deviceBeans = HomeDeviceRepository.getSortedDevices(FamilyRoleManager.getHomeId())
                // Content is shown when the home has any sorted devices or the response lists
                // favorites; otherwise the empty group replaces the whole device container.
                if (deviceBeans.isNotEmpty() || !response.isNullOrEmpty()) {
                    requireView().findViewById<Group>(Res.Id.empty_group).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(Res.Id.cl_device).visibility =
                        View.VISIBLE
                    // Favorite ids are resolved through the SDK data cache, and ids it doesn't
                    // know are dropped.
                    val dataList =
                        response?.map { d -> TuyaHomeSdk.getDataInstance().getDeviceBean(d.deviceId) }
                            ?.filter { d -> d != null }
                    // With devices in the home, favorites show as a horizontal row, or the add
                    // hint when there are none, and the camera section is shown; without them,
                    // favorites use a 4-column grid and the camera group is made INVISIBLE, so it
                    // keeps its space.
                    if (deviceBeans.isNotEmpty()) {
                        requireView().findViewById<TextView>(Res.Id.tv_empty).visibility =
                            if (dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
                        requireView().findViewById<RecyclerView>(Res.Id.rv_favorite).visibility =
                            if (dataList.isNullOrEmpty()) View.GONE else View.VISIBLE
                        // Camera title sits below the favorites list, or below the empty hint
                        constraintSet.clone(requireView().findViewById<ConstraintLayout>(Res.Id.cl_device))
                        // Ties the top of the camera title to the bottom of whichever of
                        // view_empty and rv_favorite is visible.
                        constraintSet.connect(
                            Res.Id.tv_camera_title,
                            ConstraintSet.TOP,
                            if (dataList.isNullOrEmpty()) {
                                Res.Id.view_empty
                            } else {
                                Res.Id.rv_favorite
                            }, ConstraintSet.BOTTOM
                        )
                        constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(Res.Id.cl_device))
                        requireView().findViewById<RecyclerView>(Res.Id.rv_favorite).layoutManager =
                            LinearLayoutManager(
                                mActivity,
                                RecyclerView.HORIZONTAL,
                                false
                            )
                        requireView().findViewById<Group>(Res.Id.camera_group).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(Res.Id.tv_empty).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(Res.Id.rv_favorite).visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(Res.Id.rv_favorite).layoutManager =
                            GridLayoutManager(mActivity, 4)
                        requireView().findViewById<Group>(Res.Id.camera_group).visibility =
                            View.INVISIBLE
                    }
                    // Falls back to an empty list when dataList is null or isn't an ArrayList.
                    mFavoriteAdapter.devices =
                        (dataList as? ArrayList<DeviceBean>) ?: arrayListOf()
                    mFavoriteAdapter.notifyDataSetChanged()
                } else {
                    requireView().findViewById<Group>(Res.Id.empty_group).visibility =
                        View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(Res.Id.cl_device).visibility =
                        View.GONE
                }
                // Loading is cleared on both the content and the empty path.
                sharedViewModel.setLoading(false)
            }
        }
        // Only true shows the content; false or null hides it.
        sharedViewModel.stateLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<ConstraintLayout>(Res.Id.cl_content).visibility =
                if (it == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Assigned in the coverList observer before it is read there; reading it before the first
     * coverList emission throws UninitializedPropertyAccessException.
     */
    private lateinit var cacheCovers: HashMap<String, Long>

    fun onEmptyHook() {
    }

    private object EmptyDeviceListObserver : Observer<List<DeviceBean>> {
        override fun onChanged(t: List<DeviceBean>?) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
