package com.tuya.smart.deviceconfig.base.fragment

import androidx.viewpager.widget.ViewPager
import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean
import unnamed.DeviceResetEvents
import unnamed.LinkModeStepAdapter
import unnamed.R

/**
 * The reset guide: its steps (args "steps", "video_url", "link_mode") are pages of a pager; Next
 * on the last step posts the step event of arg "next_step".
 */
class ResetDeviceMutiStepFragment : ConfigBaseFragment() {

    private lateinit var pager: ViewPager

    override fun getLayoutId(): Int = R.layout.config_fragment_reset_device_steps

    override fun initView() {
        val args = requireArguments()
        @Suppress("UNCHECKED_CAST")
        val steps = args.getSerializable("steps") as List<LinkModeStepBean>
        pager = requireView().findViewById(R.id.vpSteps)
        pager.adapter = LinkModeStepAdapter(childFragmentManager, steps, args.getString("video_url"), args.getInt("link_mode"))
    }

    fun nextStep() {
        // Needs initView to have run, since pager is lateinit. With 3 steps, pages 0 and 1 advance
        // and page 2 posts the "next_step" event instead.
        if (pager.currentItem < pager.adapter!!.count - 1) pager.currentItem++
        else DeviceResetEvents.postStepEvent(requireArguments().getInt("next_step"))
    }

    fun previousStep() {
        // On the first page this does nothing.
        if (pager.currentItem > 0) pager.currentItem--
    }
}
