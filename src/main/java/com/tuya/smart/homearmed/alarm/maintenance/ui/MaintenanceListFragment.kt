/*
 * Shows one tab of maintenance work orders in a swipe container wrapping a RecyclerView built in
 * code, and opens an order's detail screen when a row is tapped. The "position" argument set by
 * newInstance is passed to the view model's loadList. Loads start on the first resume, on
 * pull-to-refresh, on load-more, and on event-bus refresh events (first tab only). Results from
 * listResultLiveData replace the adapter data and end any running indicator, while loadingLiveData
 * shows or hides a loading dialog.
 */
package com.tuya.smart.homearmed.alarm.maintenance.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.homearmed.alarm.maintenance.event.RefreshMaintenanceEvent
import com.tuya.smart.homearmed.alarm.maintenance.ui.order.MaintenanceOrderDetailActivity
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceBean
import com.tuyasmart.stencil.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.maintenance_fragment_list.*
import unnamed.DensityUtils
import unnamed.LoadingDialog
import unnamed.MaintenanceListAdapter
import unnamed.MaintenanceListViewModel
import unnamed.R
import unnamed.RefreshBean
import unnamed.SharedVM

class MaintenanceListFragment : BaseFragment(), RefreshMaintenanceEvent {
    /**
     * Lazy, so beans (declared below) is already initialized when setupRecyclerView first touches
     * the adapter.
     */
    private val mListAdapter by lazy { MaintenanceListAdapter(beans) }
    private val beans = ArrayList<MaintenanceBean>()
    private val parentVM by activityViewModels<SharedVM>()
    private val mVM by viewModels<MaintenanceListViewModel>()
    /**
     * Lives on the fragment, not the view, so returning to this tab or recreating the view does
     * not reload the list.
     */
    private var firstResume = true
    private lateinit var mRv: RecyclerView

    override fun getPageName(): String = MaintenanceListFragment::class.java.name

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.maintenance_fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    private fun setUp() {
        // Paired with the unregister in onDestroyView: the pager drops and remakes the view, and
        // each new view registers once.
        TuyaSdk.getEventBus().register(this)
        // Must run before setupSwipeLayout, which adds the lateinit mRv to the container and would
        // throw if mRv were unset.
        setupRecyclerView()
        setupSwipeLayout()
        observeData()
    }

    private fun observeData() {
        mVM.listResultLiveData.observe(viewLifecycleOwner, Observer<ArrayList<MaintenanceBean>> {
            // Only the first tab reports to the shared view model whether there is any content
            if (arguments?.getInt("position") == 0) {
                parentVM.setProgress(it.isNotEmpty())
            }
            mListAdapter.setNewData(it)
            // Only one of the two indicators is normally active, so each is stopped only if it is
            // running.
            swipe_layout_container.takeIf { it.isRefreshing() }?.let {
                it.setRefreshing(false)
            }
            swipe_layout_container.takeIf { it.isLoadingMore() }?.let {
                it.setLoadingMore(false)
            }
        })
        // Drives a single shared dialog: true shows it and false dismisses it.
        mVM.loadingLiveData.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                LoadingDialog.show(context)
            } else {
                LoadingDialog.dismiss()
            }
        })
    }

    private fun setupRecyclerView() {
        mRv = RecyclerView(requireContext()).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // An 8dp top gap; with clipToPadding off, rows still scroll up through the gap instead
            // of being cut at it.
            setPadding(0, DensityUtils.dpToPx(requireContext(), 8.0f), 0, 0)
            clipToPadding = false
            layoutManager = LinearLayoutManager(context)
            adapter = mListAdapter
            mListAdapter.addEmptyView(LayoutInflater.from(context).inflate(R.layout.maintenance_fragment_list_empty, this, false))
            // Reads from the adapter's current data, which setNewData replaces, so the tapped
            // row's own workOrderId is used.
            mListAdapter.setOnItemClickListener { _, _, position ->
                MaintenanceOrderDetailActivity.start(requireActivity(), mListAdapter.data[position].workOrderId)
            }
        }
    }

    private fun setupSwipeLayout() {
        swipe_layout_container.addView(mRv)
        swipe_layout_container.setTargetView(mRv)
        // Load-more passes false as the second argument; refresh, first resume and the refresh
        // event pass true.
        swipe_layout_container.setOnLoadMoreListener {
            // Without arguments the position falls back to 0, the first tab.
            mVM.loadList(arguments?.getInt("position") ?: 0, false)
        }
        swipe_layout_container.setOnRefreshListener {
            mVM.loadList(arguments?.getInt("position") ?: 0, true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            mVM.loadList(arguments?.getInt("position") ?: 0, true)
            firstResume = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * Only the tab at position 0 reloads; other tabs ignore the event even though they are
     * registered.
     */
    override fun onEventMainThread(bean: RefreshBean) {
        arguments?.getInt("position")?.takeIf { it == 0 }?.let {
            mVM.loadList(arguments?.getInt("position") ?: 0, true)
        }
    }

    companion object {
        /**
         * The position is kept in arguments so it is restored when the system recreates the
         * fragment.
         */
        fun newInstance(position: Int): BaseFragment {
            return MaintenanceListFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
        }
    }
}
