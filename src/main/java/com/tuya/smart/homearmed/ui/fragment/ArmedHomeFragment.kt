/*
 * Builds the armed-home screen of a home-security feature. It hosts the control and
 * favorite-device child fragments inside a pull-to-refresh container and mirrors view-model state
 * into the toolbar, a vertically scrolling banner and a sticky tip bar. initData starts the view
 * model's observers and the skill service, then waits for the first current-family id before
 * registering the protocol listener; later family switches move that listener to the new id. All
 * sticky tips share one list whose last element is the one on screen: the upgrade check, the
 * cloud-gateway check and the alarm-event observer add to it, and removals are always followed by
 * a redraw. A replaceable coroutine scope runs auto-dismiss timers and is cancelled on family
 * switch and view destruction.
 */
package com.tuya.smart.homearmed.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.FragmentToolBar
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.api.PackageSkillService
import com.tuya.smart.homearmed.base.BaseBusinessFragment
import com.tuya.smart.homearmed.ui.delegate.FragmentToolbarDelegate
import com.tuya.smart.homearmed.ui.utils.RotateX
import com.tuya.smart.homearmed.ui.viewmodel.ArmedHomeViewModel
import com.tuya.smart.homearmed.ui.viewmodel.SharedViewModel
import com.tuya.smart.homearmed.ui.widget.marquee.VerticalScrollTextView
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillUpdateResult
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import unnamed.AdminGuard
import unnamed.ArmedFactory
import unnamed.ArmedProtocolListener
import unnamed.ClickableSpanUtils
import unnamed.FamilyEvent2
import unnamed.FamilyRoleManager
import unnamed.MicroServiceManager
import unnamed.R
import unnamed.TipBean
import unnamed.ToastUtil2
import unnamed.ViewSizeUtils

/**
 * Acts as its own click listener so the empty-state add button and the device-count toggle share
 * one onClick dispatch.
 */
class ArmedHomeFragment: BaseBusinessFragment(), View.OnClickListener {
    private lateinit var mFragmentToolbarDelegate: FragmentToolbarDelegate
    private lateinit var eventListener: ITuyaProtocolListener
    /**
     * Reused for every layout change on cl_main; it is cloned from the live layout right before
     * each edit, so stale constraints from a previous edit never carry over.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Starts true and is flipped in onTransitionStart of the toggle animation, so it already holds
     * the target state while the animation runs; onClick reads it to choose which layout to apply.
     */
    private var expanded = true

    /**
     * ViewModelProvider(this) scopes this model to this fragment, so it survives view recreation
     * but not destruction of the fragment.
     */
    private val sharedViewModel: SharedViewModel by lazy {
        ViewModelProvider(this).get(SharedViewModel::class.java)
    }

    private val armedHomeViewModel: ArmedHomeViewModel by lazy {
        ViewModelProvider(this).get(ArmedHomeViewModel::class.java)
    }

    /**
     * Resolved while the fragment is constructed; the cast throws if the registry returns null or
     * a service of another type.
     */
    private val skillService: PackageSkillService =
        MicroServiceManager.getInstance().findService(PackageSkillService::class.java.name) as PackageSkillService
    private val absFamilyService: AbsFamilyService = ArmedFactory.getService(AbsFamilyService::class.java)
    /**
     * Stays 0 until the first family callback; it is the id the listener is unregistered from when
     * the family changes.
     */
    private var currentFamilyId: Long = 0L

    /**
     * Used as a stack: the last element is the one displayed. The code here uses type 0 for the
     * upgrade tip, 1 for tips removed by a null alarm event, and 2 for the cloud-gateway tip.
     */
    private val tips = mutableListOf<TipBean>()
    /**
     * A var because a family switch cancels it and installs a fresh MainScope, dropping the
     * auto-dismiss timers of the old family's tips.
     */
    private var scope: CoroutineScope = MainScope()




    /**
     * Starts the device and alarm observers, then loads abnormal devices with the same two
     * strings. The skill service is attached to the context, then released and initialised before
     * any package is opened.
     */
    override fun initData() {
        armedHomeViewModel.observeDeviceEvents(
            getString(R.string.hs_device_offline),
            getString(R.string.hs_all_sensors_available)
        )

        armedHomeViewModel.observeAlarmEvents()
        armedHomeViewModel.loadAbnormalDevices(
            getString(R.string.hs_device_offline),
            getString(R.string.hs_all_sensors_available)
        )

        armedHomeViewModel.scheduleServerTimeSync()
        skillService.attach(context!!)
        skillService.release()
        skillService.init()
        // Reacts only to a HOME_SKILL_UPDATE whose homeId equals the current home; an update for
        // home 5 while home 7 is current is ignored. On a match it reopens the package and reruns
        // both tip checks.
        eventListener = object : ArmedProtocolListener() {
            override fun onHomeSkillUpdate(result: SkillUpdateResult?) {
                if ("HOME_SKILL_UPDATE" == result?.data?.type
                    && FamilyRoleManager.getHomeId() == result?.data?.homeId
                ) {
                    skillService.openPackage(context!!, FamilyRoleManager.getHomeId())
                    checkCloudGatewayTips()
                    checkAppUpgrade()
                }
            }

        }
        // The getter unregisters itself on its first call, so only the first delivered family
        // registers the listener here; later switches arrive as FamilyInfo events in
        // observeViewModels.
        absFamilyService.registerCurrentFamilyGetter(object : OnCurrentFamilyGetter {
            override fun onCurrentFamilyGet(homeId: Long, homeName: String?) {
                absFamilyService.unregisterCurrentFamilyGetter(this)
                armedHomeViewModel.registerProtocolListener(homeId, eventListener)
                currentFamilyId = homeId
            }

        })
    }


    /**
     * Inflates the armed content into the swipe container and makes it the target view, so the
     * pull gesture follows that content.
     */
    override fun initView() {
        val armedChildView = LayoutInflater.from(mActivity).inflate(R.layout.armed_fragment_armed_home, null)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_container).addView(armedChildView)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_container).setTargetView(armedChildView)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_container).
        setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // With a network, the sticky alarm event is cleared first; the null reaches the
                // alarm observer below and removes every type 1 tip before the refresh runs.
                if (NetworkUtil.isNetworkAvailable(mActivity)) {
                    sharedViewModel.setAlarmEvent(null)
                    sharedViewModel.refresh(true)
                } else {
                    sharedViewModel.refresh(false)
                }
            }

        })

        // Both child containers are filled in a single transaction.
        childFragmentManager.beginTransaction()
            .replace(R.id.mArmedControlFl, ControlArmedFragment.newInstance())
            .replace(R.id.fl_favorite_device_list, FavoriteDeviceListFragment.newInstance())
            .commit()

        val toolbar = requireView().findViewById<FragmentToolBar>(R.id.mArmedToolBar)
        mFragmentToolbarDelegate = FragmentToolbarDelegate(toolbar)
        mFragmentToolbarDelegate.init(mActivity)


        // Without LinkMovementMethod the clickable spans built for the tips would not react to
        // taps.
        requireView().findViewById<TextView>(R.id.tv_tip).movementMethod = LinkMovementMethod.getInstance()

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // A null argument removes the last tip, which is the one currently shown.
            removeStickyMessage(null)
        }

        // Ties the skill service to the view's lifecycle, not the fragment's, so it follows each
        // view recreation.
        viewLifecycleOwner.lifecycle.addObserver(skillService as LifecycleObserver)


        ViewSizeUtils.expandTouchArea(requireView().findViewById(R.id.iv_down),20f)
        ViewSizeUtils.expandTouchArea(requireView().findViewById(R.id.tv_device_count),20f)


    }


    /**
     * A non-null item is removed by equality wherever it sits; null removes the top tip. With an
     * empty list and null nothing is removed and the bar is simply hidden.
     */
    private fun removeStickyMessage(item: TipBean?) {
        if (item != null) {
            tips.remove(item)
        } else if (tips.isNotEmpty()) {
            tips.removeAt(tips.size - 1)
        }
        if (tips.isNotEmpty()) {
            refreshStickyBanner()
        } else {
            setStickyBannerVisibility(View.GONE)
        }
    }


    /**
     * All three views route to onClick, which tells them apart by id.
     */
    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_down).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_device_count).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mArmedEmptyAddDevTv).setOnClickListener(this)
    }



    /**
     * Outer layout holding the swipe container; initView adds the armed content into it.
     */
    override fun getLayoutId(): Int = R.layout.armed_layout_refresh_content

    override fun observeViewModels() {


        armedHomeViewModel.deviceEventLiveData2.observe(viewLifecycleOwner,
            Observer { event ->

            }
        )

        armedHomeViewModel.alarmEventLiveData2.observe(viewLifecycleOwner,Observer { event ->

        } )



        // A non-empty list is loaded and scrolled; a null or empty one is replaced with an empty
        // list and scrolling stops. Visibility of the banner is changed only after 800 ms, inside
        // an animated constraint change.
        armedHomeViewModel.alarmBannerLiveData2.observe(viewLifecycleOwner,Observer { loopTitles ->
            if (!loopTitles.isNullOrEmpty()) {
                requireView().findViewById<VerticalScrollTextView>(R.id.mArmedLoopVts).setDataSource(loopTitles)
                requireView().findViewById<VerticalScrollTextView>(R.id.mArmedLoopVts).startScroll()
            } else {
                requireView().findViewById<VerticalScrollTextView>(R.id.mArmedLoopVts).setDataSource(ArrayList())
                requireView().findViewById<VerticalScrollTextView>(R.id.mArmedLoopVts).stopScroll()
            }

            requireView().findViewById<ConstraintLayout>(R.id.cl_main).postDelayed({
                // the view may already be gone when this runs
                val clMain = view?.findViewById<ConstraintLayout>(R.id.cl_main)
                if (clMain != null) {
                    constraintSet.clone(clMain)
                    constraintSet.setVisibility(R.id.mArmedLoopVts, if (loopTitles.isNullOrEmpty()) View.GONE else View.VISIBLE)
                    // The transition must begin before applyTo so the visibility change is
                    // animated, not applied instantly.
                    TransitionManager.beginDelayedTransition(clMain)
                    constraintSet.applyTo(clMain)
                    // Re-reads the layout after applying, so the set matches what is on screen.
                    constraintSet.clone(clMain)
                }
            }, 800)
        } )

        // FamilyInfo marks a family switch; the two name-only cases just update the toolbar title.
        armedHomeViewModel.alarmEventLiveData.observe(viewLifecycleOwner,Observer { homeEvent ->
            if (homeEvent is FamilyEvent2.FamilyEmpty) {

            } else if (homeEvent is FamilyEvent2.FamilyNameInfo) {
                mFragmentToolbarDelegate.setRoomName(homeEvent.familyName)

            }else if (homeEvent is FamilyEvent2.FamilyMemberInfo) {

            } else if (homeEvent is FamilyEvent2.FamilyInfo) {
                mFragmentToolbarDelegate.setRoomName(homeEvent.familyName)
                // Moves the protocol listener from the previous family id to the new one, then
                // records the new id for the next switch.
                armedHomeViewModel.unregisterProtocolListener(eventListener, currentFamilyId)
                armedHomeViewModel.registerProtocolListener(homeEvent.familyId, eventListener)
                currentFamilyId = homeEvent.familyId
                // Cancels pending auto-dismiss jobs of the previous family before a fresh scope is
                // created.
                scope.apply { if (isActive) cancel() }
                scope = MainScope()

                // Clearing then refreshing hides the tip bar, since the list is empty.
                tips.clear()
                refreshStickyBanner()

                // Opens the package for the event's family id, while the two checks read the id
                // from FamilyRoleManager.
                skillService.openPackage(context!!, homeEvent.familyId)
                checkCloudGatewayTips()
                checkAppUpgrade()

            }

        } )

        sharedViewModel.getCanDisarm().observe(viewLifecycleOwner,Observer { canDisarm ->

        } )

        sharedViewModel.getDeviceCount().observe(viewLifecycleOwner,Observer { deviceCount ->
            requireView().findViewById<TextView>(R.id.tv_device_count).text = deviceCount.toString()

        } )

        // Drives the swipe layout's refreshing indicator; null values are ignored.
        sharedViewModel.getLoading().observe(viewLifecycleOwner,Observer { isLoading ->
            if(isLoading!= null){
                requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_container).setRefreshing(isLoading)
            }

        } )

        sharedViewModel.getRefreshing().observe(viewLifecycleOwner,Observer { isRefreshing ->
            if(isRefreshing!= null){
                val booleanValue = isRefreshing
                var modeValue: Boolean = false
                // The SOS icon is shown only when refreshing is true and device status is 1;
                // refreshing true with status 2 gives false.
                modeValue = booleanValue&& sharedViewModel.getDeviceStatus().value == 1
                mFragmentToolbarDelegate.updateSosIcon(modeValue)

            }

        } )

        sharedViewModel.getModeTitle().observe(viewLifecycleOwner,Observer { title ->
            if(title!= null){
                mFragmentToolbarDelegate.setMode(title)
            }

        } )
        // A countdown is shown only when both the info and its mode are non-null.
        armedHomeViewModel.armedCountLiveData2.observe(viewLifecycleOwner,Observer { delayedInfo ->
            delayedInfo?.let { info ->
                info.mode?.let { mode ->
                    showModeCountdown(mode, info.time)
                }
            }
        } )

        // Status 0 hides the toggle and count, shows the empty panel only when the SDK's device
        // list for the current home is null or empty, and turns SOS off. Status 1 turns SOS on;
        // status 2 turns it off; both show toggle and count and hide the empty panel. Other values
        // change nothing.
        sharedViewModel.getDeviceStatus().observe(viewLifecycleOwner,Observer { deviceCount ->
            deviceCount?.let {
                when ( it) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.iv_down).visibility =  View.INVISIBLE
                        requireView().findViewById<TextView>(R.id.tv_device_count).visibility = View.INVISIBLE
                        val homeDevices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(FamilyRoleManager.getHomeId())
                        if (homeDevices == null || homeDevices.isEmpty()) {
                            requireView().findViewById<ConstraintLayout>(R.id.mArmedEmptyCsl).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.mArmedEmptyCsl).visibility = View.GONE
                        }
                        mFragmentToolbarDelegate.updateSosIcon(false)
                    }
                    1 -> {
                        mFragmentToolbarDelegate.updateSosIcon(true)
                        requireView().findViewById<ConstraintLayout>(R.id.mArmedEmptyCsl).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_down).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_device_count).visibility = View.VISIBLE

                    }
                    2 -> {
                        requireView().findViewById<ImageView>(R.id.iv_down).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_device_count).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.mArmedEmptyCsl).visibility = View.GONE
                        mFragmentToolbarDelegate.updateSosIcon(false)
                    }
                }
            }
        } )


        // Observed with the view as owner; the latest sticky message is delivered again when the
        // view is recreated, and a tip already in the list is not added twice. A null value
        // removes all type 1 tips.
        sharedViewModel.alarmEventLiveData.observe(viewLifecycleOwner,Observer { content ->
            if (content != null) {
                if (!tips.contains(content)) tips.add(content)
                refreshStickyBanner()
            } else {
                removeStickyMessageById(1)
            }
        } )

        // Opens the package for the current home on every view creation and reruns both tip
        // checks, since the tip list itself is not cleared here.
        skillService.openPackage(context!!, FamilyRoleManager.getHomeId())
        checkCloudGatewayTips()
        checkAppUpgrade()

    }

    /**
     * The callback first removes any type 0 tip, so repeated checks never stack duplicates; only
     * an unsupported result adds a new one.
     */
    private fun checkAppUpgrade() {
        skillService.updateStatus(FamilyRoleManager.getHomeId()) { supported ->
            removeStickyMessageById(0)
            if (!supported) {
                tips.add(TipBean(
                    ClickableSpanUtils.makeClickable(resources.getString(R.string.hs_app_need_upgrade), Color.parseColor("#1989FA")) {
                        // When no market can be opened, a toast reports it; either way the top tip
                        // is then removed.
                        if (!TyCommonUtil.goToMarket(context)) {
                            ToastUtil2.showToast(context, R.string.hs_app_store_not_found)
                        }
                        // Removes the top tip, which is the tapped one only while no newer tip
                        // sits above it.
                        removeStickyMessage(null)
                    },
                    Color.parseColor("#F4E6C6"),
                    type = 0
                ))
                refreshStickyBanner()
            }
        }
    }

    /**
     * Same pattern as checkAppUpgrade with type 2. A tap asks the view model to bind a dealer for
     * the current home only when the home's role equals 2; any other role gets a toast, and the
     * top tip is removed in both cases.
     */
    private fun checkCloudGatewayTips() {
        skillService.queryStatus(FamilyRoleManager.getHomeId()) { showTips ->
            L.v("DD", "[${FamilyRoleManager.getHomeId()}] should show AD: $showTips")
            removeStickyMessageById(2)
            if (showTips) {
                tips.add(TipBean(
                    ClickableSpanUtils.makeClickable(resources.getString(R.string.hs_cloud_gateway_tips), Color.parseColor("#1989FA")) {
                        val home = absFamilyService.tuyaHome
                        if (home.homeBean.role == 2) {
                            armedHomeViewModel.requestBindDealer(
                                activity!!,
                                absFamilyService.currentHomeId,
                                absFamilyService.currentHomeName
                            )
                        } else {
                            ToastUtil2.showToast(context!!, getString(R.string.hs_purchase_denied))
                        }
                        removeStickyMessage(null)
                    },
                    Color.parseColor("#DCEAF7"),
                    type = 2
                ))
                refreshStickyBanner()
            }
        }
    }



    /**
     * Results are passed on to every child fragment after this fragment's own handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (childFragmentManager.fragments.size > 0) {
            for (f: Fragment in childFragmentManager.fragments) {
                f.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }


    /**
     * On API 21 and later the change slides from the top over 300 ms and fades over 200 ms; the
     * transition is started before the visibility is set so that change is what gets animated.
     */
    private fun setStickyBannerVisibility(visibility: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionManager.beginDelayedTransition(
                requireView().findViewById(R.id.ll_sticky_msg),
                TransitionSet()
                    .addTransition(Slide(Gravity.TOP).apply { setDuration(300L) })
                    .addTransition(Fade().apply { setDuration(200L) })
            )
        }
        requireView().findViewById<LinearLayout>(R.id.ll_sticky_msg).visibility = visibility
    }



    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            R.id.mArmedEmptyAddDevTv -> {
                // Adding a device is handed to AdminGuard with the hosting activity.
                AdminGuard.runIfAdmin(mActivity)
            }

            // When expanded, iv_down is rotated 180, its top constraint cleared and it is pinned
            // to the parent bottom with a 50 dp margin. When collapsed, it is rotated back to 0,
            // its bottom constraint cleared and it is placed 200 dp below fl_msg. Horizontally it
            // stays between the parent's left edge and the count in both cases.
            R.id.tv_device_count,R.id.iv_down -> {
                constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.cl_main))
                if (expanded) {
                    constraintSet.setRotation(R.id.iv_down, 180f)
                    constraintSet.clear(R.id.iv_down, ConstraintSet.TOP)
                    constraintSet.connect(R.id.iv_down, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    constraintSet.connect(R.id.iv_down, ConstraintSet.RIGHT, R.id.tv_device_count, ConstraintSet.LEFT)
                    constraintSet.connect(R.id.iv_down, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    constraintSet.setMargin(R.id.iv_down, ConstraintSet.BOTTOM, ViewSizeUtils.dpToPx(context, 50f))
                } else {
                    constraintSet.setRotation(R.id.iv_down, 0f)
                    constraintSet.clear(R.id.iv_down, ConstraintSet.BOTTOM)
                    constraintSet.connect(R.id.iv_down, ConstraintSet.RIGHT, R.id.tv_device_count, ConstraintSet.LEFT)
                    constraintSet.connect(R.id.iv_down, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    constraintSet.connect(R.id.iv_down, ConstraintSet.TOP, R.id.fl_msg, ConstraintSet.BOTTOM)
                    constraintSet.setMargin(R.id.iv_down, ConstraintSet.TOP, ViewSizeUtils.dpToPx(context, 200f))
                }
                val autoTransition = AutoTransition()
                // Trace from expanded true: start skips the call and sets expanded false; end sees
                // false and reports setListExpanded(false). From false: start reports true and
                // sets expanded true; end does nothing. So expanding is reported at the start,
                // collapsing at the end.
                autoTransition.addListener(object :Transition.TransitionListener{
                    override fun onTransitionStart(transition: Transition) {
                        if (!expanded) {
                            sharedViewModel.setListExpanded(true)
                        }
                        expanded = !expanded
                    }

                    override fun onTransitionCancel(transition: Transition) {

                    }

                    override fun onTransitionPause(transition: Transition) {
                    }

                    override fun onTransitionResume(transition: Transition) {
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        if (!expanded) {
                            sharedViewModel.setListExpanded(false)
                        }
                    }

                })
                // The rotation targets only iv_down and runs with the auto transition; both are
                // started before applyTo so the new constraints animate.
                TransitionManager.beginDelayedTransition(
                    requireView().findViewById<ConstraintLayout>(R.id.cl_main),
                    TransitionSet()
                        .addTransition(RotateX().addTarget(R.id.iv_down).apply { setDuration(500L) })
                        .addTransition(autoTransition)
                )
                constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.cl_main))
            }
        }
    }


    /**
     * Mode "0" clears the countdown; "1", "2" and "4" show it with their own prefix string; any
     * other mode is ignored.
     */
    private fun showModeCountdown(mode: String, time: Int) {
        when (mode) {
            "0" -> resetLoopText()
            "1" -> {
                showCountdownTip(mActivity.resources.getString(R.string.home_security_protect_staying), time)
            }
            "2" -> {
                showCountdownTip(mActivity.resources.getString(R.string.home_security_protect_leaving), time)
            }
            "4" -> {
                showCountdownTip(mActivity.resources.getString(R.string.hs_protect_alarm_in), time)
            }
        }
    }

    /**
     * Builds "prefix time suffix"; time 10 shows "prefix 10 suffix". A time of 1 or less,
     * including 0 or negative, resets the banner instead.
     */
    private fun showCountdownTip(preText: String, time: Int) {
        val builder = StringBuilder().apply {
            append(preText)
            append(" ")
            append(time)
            append(" ")
            append(mActivity.resources.getString(R.string.hs_second_after_execute))
        }
        if (time <= 1) {
            resetLoopText()
        } else {
            showLoopText(builder.toString())
        }
    }

    /**
     * The view model drops the arming entry first, then the remaining list is reloaded and
     * scrolling restarts.
     */
    private fun resetLoopText() {
        armedHomeViewModel.dismissArmingBanner()
        requireView().findViewById<VerticalScrollTextView>(R.id.mArmedLoopVts).apply {
            setDataSource(armedHomeViewModel.mAlarmBannerList)
            startScroll()
        }
    }

    /**
     * The view model writes the countdown into mAlarmBannerList; scrolling stops before the list
     * is reloaded, so the banner stays put.
     */
    private fun showLoopText(text: String) {
        armedHomeViewModel.updateCountDownBanner(text)
        requireView().findViewById<VerticalScrollTextView>(R.id.mArmedLoopVts).apply {
            stopScroll()
            setDataSource(armedHomeViewModel.mAlarmBannerList)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the single-argument unregister, unlike the family switch, which passes the old id.
        armedHomeViewModel.unregisterProtocolListener(eventListener)
        // Stops pending auto-dismiss jobs, which would otherwise call requireView after the view
        // is gone and throw.
        scope.cancel()
    }

    override fun releaseResources() {
    }
    /**
     * Removes every tip of the given type through the iterator, so removal during iteration does
     * not throw ConcurrentModificationException. The redraw runs even when nothing was removed.
     */
    private fun removeStickyMessageById(id: Int) {
        val iterator = tips.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().type == id) {
                iterator.remove()
            }
        }
        refreshStickyBanner()
    }

    /**
     * Empty hides the bar; otherwise the last tip sets the close button, text, gravity and
     * background before the bar is shown.
     */
    private fun refreshStickyBanner() {
        if (tips.isEmpty()) {
            setStickyBannerVisibility(View.GONE)
        } else {
            val tip = tips.last()
            val requireView = requireView()
            requireView.findViewById<ImageView>(R.id.iv_close).visibility =
                if (!tip.hideClose) View.VISIBLE else View.GONE
            requireView.findViewById<TextView>(R.id.tv_tip).apply {
                text = tip.msg
                gravity = tip.gravity
            }
            requireView.findViewById<LinearLayout>(R.id.ll_sticky_msg).setBackgroundColor(tip.bgColor)
            // A positive delay starts a timer in the current scope; a delay of 0 or less keeps the
            // tip until it is closed or replaced.
            if (tip.autoDismissDelayMillis > 0L) {
                // dismiss the tip automatically once its display time has passed
                scope.launch {
                    delay(tip.autoDismissDelayMillis)
                    // Removes this exact tip, so a newer tip added meanwhile stays on top.
                    removeStickyMessage(tip)
                }
            }
            setStickyBannerVisibility(View.VISIBLE)
        }
    }

    /**
     * Returns a fragment with an empty arguments bundle.
     */
    companion object{
        @JvmStatic
        fun newInstance(): ArmedHomeFragment {
            val toReturn =  ArmedHomeFragment()
            val arg = Bundle()
            toReturn.arguments = arg
            return toReturn
        }
    }

}
