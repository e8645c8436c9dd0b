/*
 * Shows a paged list of service messages and forwards every user action to
 * ServiceMessageViewModel. onCreate sets the layout, wires the toolbar, load-state view, list and
 * pull-to-refresh, subscribes to the view model, then starts the first load. Retry,
 * pull-to-refresh and the first load all call loadMessages, while load-more calls loadMore. The
 * single listData stream is observed three times, so the load-state view, the adapter and the
 * refresh spinner each react to every emission. Message clicks go to openDetail, and navigation
 * events are carried out against this activity.
 */
package com.tuya.smart.homearmed.alarm.message.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.homearmed.alarm.message.viewmodel.ServiceMessageViewModel
import com.tuya.smart.homearmed.base.widget.loadstate.DefaultLoadStateView
import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import unnamed.BaseActivity
import unnamed.CompleteState
import unnamed.Failure
import unnamed.LoadingState
import unnamed.MessageItemFactory
import unnamed.MessageListAdapter
import unnamed.R
import unnamed.LoadStateHolder
import unnamed.TransformLoadState
import unnamed.getViewModel

internal class ServiceMessageListActivity : BaseActivity() {

    /**
     * Lazy, so the view model is looked up on first use, during onCreate after super.onCreate has
     * run, rather than at construction.
     */
    private val viewModel by lazy {
        getViewModel(this, ServiceMessageViewModel::class.java)
    }

    override fun getPageName(): String = ServiceMessageListActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_message_avtivity_message_list)

        initViews()
        // Views are wired before observing because the renderers find the adapter and layouts by
        // id and do nothing if the adapter is not yet a MessageListAdapter.
        observeViewModel()
        loadData()
    }

    private fun initViews() {
        findViewById<ActivityToolBar>(R.id.tool_bar).apply {
            setCenterTitle(getString(R.string.hs_servicemessage))
            setLeftImageRes(R.drawable.protection_ic_back)
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                finish()
            }
            setRightText("")
        }

        findViewById<DefaultLoadStateView>(R.id.load_state_view).apply {
            setEmptyMessage(R.string.hs_service_message_empty)
            setEmptyIcon(R.drawable.armed_empty_view_icon)
            setErrorMessage(R.string.hs_service_message_error)
            setErrorButton(R.string.hs_service_message_try_again) {
                viewModel.loadMessages()
            }
        }

        findViewById<RecyclerView>(R.id.message_list).apply recyclerView@{
            layoutManager = LinearLayoutManager(this@ServiceMessageListActivity)
            setHasFixedSize(true)

            // The adapter is created only when none is set, and renderMessages relies on it being
            // a MessageListAdapter.
            if (adapter == null) {
                MessageListAdapter().apply {
                    setItemFactory(MessageItemFactory())
                    // The RecyclerView is handed to the adapter together with the callback.
                    setOnLoadMoreListener({
                        // Load-more is the only call here that asks for a following page.
                        viewModel.loadMore()
                    }, this@recyclerView)
                    setOnMessageClickListener { message ->
                        viewModel.openDetail(message)
                    }
                }.also { adapter = it }
            }
        }

        findViewById<SwipeToLoadLayout>(R.id.load_state_content).apply {
            setRefreshEnabled(true)
            // Pull-to-refresh drives the same RecyclerView that holds the messages.
            setTargetView(this@ServiceMessageListActivity.findViewById<RecyclerView>(R.id.message_list))
            setOnRefreshListener {
                viewModel.loadMessages()
            }
        }
    }

    private fun observeViewModel() {
        // All three observers watch the same LiveData, so each emission updates the load-state
        // view, the list and the spinner.
        viewModel.listData.observe(this, Observer(::renderLoadState))

        viewModel.listData.observe(this, Observer(::renderMessages))

        viewModel.listData.observe(this, Observer(::updateRefreshing))

        viewModel.navigationEvent.observe(this, Observer { event ->
            event?.navigate(this)
        })
    }

    private fun loadData() {
        viewModel.loadMessages()
    }

    private fun renderLoadState(loadState: LoadStateHolder) {
        findViewById<DefaultLoadStateView>(R.id.load_state_view).showState(loadState)
    }

    private fun updateRefreshing(loadState: LoadStateHolder) {
        findViewById<SwipeToLoadLayout>(R.id.load_state_content).apply {
            // The spinner stays visible only while the state reports loading and hides again after
            // completion or failure.
            setRefreshing(loadState.isLoading())
        }
    }

    /**
     * Only a complete state changes the list content; loading and other states leave it as it is.
     */
    private fun renderMessages(state: TransformLoadState<ServiceMessageBean, ServiceMessageListItem>) {
        findViewById<RecyclerView>(R.id.message_list).apply {
            (adapter as? MessageListAdapter)?.also { adapter ->
                when (state.state) {
                    is CompleteState -> {
                        // The whole adapter content is replaced with dataListView rather than
                        // appended to it.
                        adapter.replaceData(state.dataListView)

                        // For example, a complete state with isEndReached true calls loadMoreEnd,
                        // and one with false calls loadMoreComplete so that scrolling can request
                        // another page.
                        if (state.isEndReached) {
                            adapter.loadMoreEnd()
                        } else {
                            adapter.loadMoreComplete()
                        }
                    }

                    is Failure -> {
                        // On failure the existing items stay on screen, and load-more is marked
                        // failed only while more pages remain.
                        if (!state.isEndReached) {
                            adapter.loadMoreFail()
                        }
                    }

                    is LoadingState -> {

                    }

                    else -> {

                    }
                }
            }
        }
    }
}
