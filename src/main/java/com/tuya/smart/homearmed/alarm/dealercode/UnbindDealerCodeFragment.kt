/*
 * Shows the current dealer code and lets the user unbind it after a confirmation dialog.
 * onViewCreated fetches the code from ManageDealerCodeViewModel when none is held, keeps it in
 * dealerCode and writes it into tv_code. observeUnbindState recolors and enables the unbind button
 * when unbindAllDealerCodes reports false. Confirming the dialog runs unbindDealerCode, which
 * calls finishActivity on success. For the fetch and the unbind request, the loading dialog opens
 * on start and closes on success or error.
 */
package com.tuya.smart.homearmed.alarm.dealercode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.SkillManager
import unnamed.LoadingDialog
import unnamed.R
import unnamed.ToastHelper
import unnamed.ToastUtil2

internal class UnbindDealerCodeFragment : BaseFragment() {
    /**
     * Stays null until the fetch succeeds. While it is null, the unbind click does nothing, and
     * unbindDealerCode must not be called.
     */
    private var dealerCode: String? = null

    override fun getPageName(): String = UnbindDealerCodeFragment::class.java.simpleName

    private val viewModel: ManageDealerCodeViewModel by viewModels()

    companion object {
        fun newInstance() = UnbindDealerCodeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.armed_alarm_fragment_unbind_dealer_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ActivityToolBar>(R.id.toolbar).let {
            it.setCenterTitle(getString(R.string.hs_service_code))
            it.setLeftImageOnClickListener { v ->
                ViewTrackerAgent.onClick(v)
                activity?.onBackPressed()
            }
        }

        // The request runs only when no code is held yet. If this fragment instance gets a new
        // view after a successful fetch, the field still holds the code and no new request is
        // made.
        if (dealerCode == null) {
            viewModel.getDealerCodes().observe(viewLifecycleOwner, Observer<Resource<String>> {
                it.executeResponse(
                    onError = { _, message ->
                        LoadingDialog.dismiss()
                        ToastUtil2.showToast(context, message)
                    },
                    onStart = { LoadingDialog.show(context) },
                    onSuccess = {
                        LoadingDialog.dismiss()
                        dealerCode = it
                        requireView().findViewById<TextView>(R.id.tv_code).text = dealerCode
                    }
                )
            })
        }

        observeUnbindState()

        // On a first creation this writes null, so tv_code stays empty until the fetch's success
        // callback fills it. On a recreated view it shows the code kept in the field.
        requireView().findViewById<TextView>(R.id.tv_code).text = dealerCode

        // Worked out once per view creation. When the skill configs have no HOME_HOSTING_SERVICE
        // key, the dialog gets an empty description.
        val desc =
            if (SkillManager.getSkillConfigs()
                    .containsKey("HOME_HOSTING_SERVICE")
            )
                getString(R.string.hs_relieve_service_code_desc)
            else
                ""

        requireView().findViewById<TextView>(R.id.tv_unbind).setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            // Clicks made before the fetch has succeeded are ignored, which keeps the non-null
            // assertion in unbindDealerCode from failing.
            if (dealerCode != null) {
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    context,
                    getString(R.string.hs_relieve_service_code_confirm),
                    desc,
                    getString(R.string.hs_relieve_service_code),
                    getString(R.string.cancel),
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(obj: Any?): Boolean {
                            unbindDealerCode()
                            return true
                        }

                        override fun onCancel(obj: Any?): Boolean {
                            return true
                        }
                    }
                )
            }
        }
    }

    private fun observeUnbindState() {
        viewModel.unbindAllDealerCodes().observe(viewLifecycleOwner, Observer<Resource<Boolean>> {
            // Start and error events are ignored, so on failure the button keeps whatever state
            // the layout gave it. Only a false result changes its color and enabled flag.
            it.executeResponse(onError = { _, _ -> }, onStart = {}, onSuccess = {
                if (it == false) {
                    requireView().findViewById<TextView>(R.id.tv_unbind).setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.primary_button_bg_color)
                    )
                    requireView().findViewById<TextView>(R.id.tv_unbind).isEnabled = true
                }
            })
        })
    }

    fun unbindDealerCode() {
        // The code only reaches this from the confirm dialog, which opens only while dealerCode is
        // non-null. Calling it at any other time with a null code throws NullPointerException.
        viewModel.unbindDealerCode(dealerCode!!).observe(viewLifecycleOwner, Observer<Resource<Boolean>> {
            it.executeResponse(
                onError = { _, message ->
                    LoadingDialog.dismiss()
                    ToastHelper.showToast(requireContext(), message)
                },
                onStart = { LoadingDialog.show(context) },
                onSuccess = {
                    LoadingDialog.dismiss()
                    ToastHelper.showToast(requireContext(), getString(R.string.hs_service_code_unbind_success))
                    finishActivity()
                }
            )
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
