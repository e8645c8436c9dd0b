/*
 * Lets the user enter a four-character code and submit it for binding. The next button stays
 * disabled until the field holds exactly four characters. Tapping the button passes the text to
 * ManageDealerCodeViewModel.bindDealerCode and observes the returned LiveData. Each emitted
 * Resource drives the button's loading spinner and shows a toast on success or error.
 */
package com.tuya.smart.homearmed.alarm.dealercode

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.ResourceIds
import unnamed.ToastHelper

@Deprecated("")
class BindDealerCodeFragment : BaseFragment() {

    /**
     * Scoped to this fragment through viewModels(), so the instance lives as long as the fragment
     * rather than the hosting activity.
     */
    private val viewModel: ManageDealerCodeViewModel by viewModels()

    override fun getPageName(): String = BindDealerCodeFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(ResourceIds.Layouts.armed_alarm_fragment_bind_dealer_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ActivityToolBar>(ResourceIds.Ids.toolbar)
            .setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                activity?.onBackPressed()
            }
        val nextButton = requireView().findViewById<LoadingButton>(ResourceIds.Ids.tv_next)
        // Starts disabled because the field is empty; the text watcher below is the only place
        // that enables it again.
        nextButton.isEnabled = false
        // The code is limited to 4 characters, entered in upper case
        requireView().findViewById<EditText>(ResourceIds.Ids.et_code).filters =
            requireView().findViewById<EditText>(ResourceIds.Ids.et_code).filters +
                InputFilter.LengthFilter(4)
        // Each filter is appended to the field's existing array, so filters already on the field
        // are kept alongside the length cap and upper-casing.
        requireView().findViewById<EditText>(ResourceIds.Ids.et_code).filters =
            requireView().findViewById<EditText>(ResourceIds.Ids.et_code).filters +
                InputFilter.AllCaps()
        requireView().findViewById<EditText>(ResourceIds.Ids.et_code)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The LengthFilter caps input at 4, so this is true only for a full code:
                    // "AB1" (3 chars) keeps the button disabled, "AB12" enables it.
                    requireView().findViewById<LoadingButton>(ResourceIds.Ids.tv_next).isEnabled = s != null && s.length == 4
                }

            })
        requireView().findViewById<LoadingButton>(ResourceIds.Ids.tv_next)
            .setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // Every tap creates a new LiveData and a new observer tied to viewLifecycleOwner,
                // so the observers stop when the view is destroyed rather than when the fragment
                // is.
                viewModel.bindDealerCode(
                    requireView().findViewById<EditText>(ResourceIds.Ids.et_code).text.toString()
                ).observe(viewLifecycleOwner, Observer {
                    // onStart turns the button's spinner on; both onSuccess and onError turn it
                    // off before showing their toast, and onError shows the message carried by the
                    // response.
                    it.executeResponse(
                        onSuccess = { dealerCode ->
                            requireView().findViewById<LoadingButton>(ResourceIds.Ids.tv_next).loading = false
                            ToastHelper.showToast(requireContext(), getString(ResourceIds.StringIds.hs_service_code_bind_success))
                        },
                        onStart = {
                            requireView().findViewById<LoadingButton>(ResourceIds.Ids.tv_next).loading = true
                        },
                        onError = { code, message ->
                            requireView().findViewById<LoadingButton>(ResourceIds.Ids.tv_next).loading = false
                            ToastHelper.showMessage(requireContext(), message)
                        }
                    )
                })
            }
    }

    companion object {

        /**
         * Takes no arguments, so the fragment needs no Bundle setup.
         */
        fun newInstance(): BindDealerCodeFragment =
            BindDealerCodeFragment()
    }
}
