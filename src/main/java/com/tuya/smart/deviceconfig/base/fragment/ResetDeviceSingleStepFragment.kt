/*
 * Shows one step of a device-reset guide inside a multi-step parent. onAttach reads the step's
 * arguments into fields, and initView uses them to fill in the title, media, buttons and
 * confirmation row. On the last step, Next stays disabled until the user ticks the confirmation
 * checkbox. Next and Back hand off to the parent ResetDeviceMutiStepFragment, which moves between
 * steps.
 */
package com.tuya.smart.deviceconfig.base.fragment

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean
import com.tuya.smart.deviceconfig.base.activity.ConfigPlayVideoActivity
import com.tuya.smart.deviceconfig.viewutil.GifOrVideoPlayView
import com.tuya.smart.uispecs.component.CheckBoxWithAnim
import unnamed.LinkModeHelper
import unnamed.LinkModeType
import unnamed.R

class ResetDeviceSingleStepFragment : ConfigBaseFragment() {

    private var isFirst = false
    private var isLast = false
    private var videoUrl = ""
    private var model: LinkModeStepBean? = null
    /**
     * The EZ default holds only when there are no arguments, because onAttach then overwrites it
     * with getInt("link_mode"), which gives 0 if that key is missing.
     */
    private var linkMode = LinkModeType.EZ.type

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.run {
            // If "model" is absent this stays null, and initView then skips the title, media and
            // confirmation setup but still wires Next, Back and the video icon.
            model = getSerializable("model") as LinkModeStepBean?
            isFirst = getBoolean("isFirst")
            isLast = getBoolean("isLast")
            videoUrl = getString("video_url") ?: ""
            linkMode = getInt("link_mode")
        }
    }

    override fun getLayoutId(): Int = R.layout.config_fragment_reset_device_step

    override fun initView() {
        super.initView()
        model?.let {
            requireView().findViewById<TextView>(R.id.tvDesc).text = it.title
            // The first step has nothing before it, so Back is disabled there.
            requireView().findViewById<TextView>(R.id.tvBack).isEnabled = !isFirst
            requireView().findViewById<GifOrVideoPlayView>(R.id.gifOrVideoPlayView).setSource(
                it.iconUrl ?: "",
                it.videoUrl ?: ""
            )
            // On the last step Next starts disabled, and only the checked-change listener below
            // can enable it, so the user must confirm before advancing.
            if (isLast) {
                requireView().findViewById<TextView>(R.id.tvNext).isEnabled = false
                requireView().findViewById<LinearLayout>(R.id.llConfirm).visibility = View.VISIBLE
                // Tapping either the description text or the checkbox row flips mCheckBox with
                // animation (the second argument is true), giving two tap targets for the same
                // toggle.
                requireView().findViewById<TextView>(R.id.tvConfirmDesc).setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    requireView().findViewById<CheckBoxWithAnim>(R.id.mCheckBox).setChecked(
                        !requireView().findViewById<CheckBoxWithAnim>(R.id.mCheckBox).isChecked,
                        true
                    )
                }
                requireView().findViewById<LinearLayout>(R.id.llCheckBox).setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    requireView().findViewById<CheckBoxWithAnim>(R.id.mCheckBox).setChecked(
                        !requireView().findViewById<CheckBoxWithAnim>(R.id.mCheckBox).isChecked,
                        true
                    )
                }

                requireView().findViewById<CheckBoxWithAnim>(R.id.mCheckBox).setOnCheckedChangeListener(
                    object : CheckBoxWithAnim.OnCheckedChangeListener {
                        override fun onCheckedChanged(checkBoxWithAnim: CheckBoxWithAnim, isChecked: Boolean) {
                            // This keeps tvNext enabled exactly while the box is checked, so
                            // unchecking it disables Next again.
                            requireView().findViewById<TextView>(R.id.tvNext).isEnabled = isChecked
                        }
                    })
            } else {
                requireView().findViewById<TextView>(R.id.tvNext).isEnabled = true
                requireView().findViewById<LinearLayout>(R.id.llConfirm).visibility = View.GONE
            }
            // The confirmation text depends on linkMode and is set even when llConfirm is hidden
            // on non-last steps.
            requireView().findViewById<TextView>(R.id.tvConfirmDesc).text =
                LinkModeHelper.getInstance().getConfirmDesc(linkMode)
        }
        // Next and Back cast parentFragment on click, so this fragment must be a child of
        // ResetDeviceMutiStepFragment or the tap throws ClassCastException.
        requireView().findViewById<TextView>(R.id.tvNext).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            (parentFragment as ResetDeviceMutiStepFragment).nextStep()
        }
        requireView().findViewById<TextView>(R.id.tvBack).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            (parentFragment as ResetDeviceMutiStepFragment).previousStep()
        }
        // Without a video_url the play icon is hidden; otherwise a tap opens the player with this
        // URL and the description view.
        if (TextUtils.isEmpty(videoUrl)) {
            requireView().findViewById<ImageView>(R.id.ivVideo).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.ivVideo).setOnClickListener {
                ViewTrackerAgent.onClick(it)
                ConfigPlayVideoActivity.start(
                    activity,
                    videoUrl,
                    requireView().findViewById<TextView>(R.id.tvDesc)
                )
            }
        }

    }

    companion object {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
