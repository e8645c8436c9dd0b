/*
 * Shows a service agreement page and records whether the user accepts it. A web fragment renders
 * the page from the "service_url" intent extra. The view model reports whether the current home
 * still has to agree, and the agree/disagree bar (rl_action) is shown only when that answer is
 * true. Tapping agree asks the view model to confirm and closes the screen on success; tapping
 * disagree just closes it. The view model is reached through a custom property delegate, so every
 * read of viewModel goes through the delegate's getValue.
 */
package com.tuya.smart.homearmed.alarm.alarm_platform.policy

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.tuya.android.tracker.core.ViewTrackerAgent
import kotlinx.android.synthetic.main.armed_alarm_activity_platform_policy.*
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import unnamed.BaseActivity
import unnamed.ResourceIds
import unnamed.getViewModel

class AlarmPlatformServicePolicyActivity : BaseActivity() {
    private val viewModelDelegate = ViewModelDelegate()
    /**
     * The delegate calls getViewModel with this activity; it is read only from onCreate, after
     * super.onCreate.
     */
    private val viewModel: ServicePolicyViewModel by viewModelDelegate

    override fun getPageName(): String {
        return AlarmPlatformServicePolicyActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ResourceIds.Layouts.armed_alarm_activity_platform_policy)
        toolbar.setCenterTitle(getString(ResourceIds.StringIds.hs_service_agreement))
        toolbar.setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }

        loadWebFragment()

        // The observer is bound to this activity's lifecycle. On success the mapped Boolean (true
        // means no agreement is on record yet) controls whether the bar shows. On error a toast
        // appears and the bar's visibility is left as it was.
        viewModel.observeAgreement().observe(this, Observer {
            it.executeResponse(
                onSuccess = { isAgreement ->
                    rl_action.isVisible = isAgreement!!
                },
                onError = { _, errMsg -> showToast(errMsg) }
            )
        })

        tv_agree.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Each tap calls fetchAgreement again and attaches another observer to its result, so
            // repeated taps can send repeated confirmations before the screen finishes.
            viewModel.fetchAgreement().observe(this, Observer {
                it.executeResponse(
                    onSuccess = {
                        finish()
                    },
                    onError = { _, errMsg -> showToast(errMsg) }
                )
            })
        }

        tv_disagree.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
    }

    private fun loadWebFragment() {
        // The extra may be absent and give null; WebFragment then loads about:blank.
        val serviceUrl = intent.getStringExtra("service_url")
        // replace keeps one fragment in the container, and it runs again whenever onCreate runs
        // again.
        supportFragmentManager.beginTransaction()
            .replace(
                ResourceIds.Ids.container,
                WebFragment.newInstance(serviceUrl)
            )
            .commit()
    }

    /**
     * Satisfies the `by` delegation by resolving the model from the owning FragmentActivity; the
     * property argument is unused.
     */
    private class ViewModelDelegate :
        ReadOnlyProperty<FragmentActivity, ServicePolicyViewModel> {

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): ServicePolicyViewModel {
            return resolveViewModel(thisRef, property)
        }

        private fun resolveViewModel(thisRef: FragmentActivity, property: KProperty<*>): ServicePolicyViewModel {
            return getViewModel(thisRef, ServicePolicyViewModel::class.java)
        }
    }
}
