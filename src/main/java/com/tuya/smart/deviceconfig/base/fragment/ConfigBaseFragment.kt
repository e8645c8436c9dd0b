/*
 * Template for the config pages: a subclass names its layout resource and may override a setup
 * hook that runs once the view is in place, so requireView() works inside it.
 */
package com.tuya.smart.deviceconfig.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the device-config pages: inflates getLayoutId() and calls initView() once the view exists.
 */
abstract class ConfigBaseFragment : Fragment() {

    protected abstract fun getLayoutId(): Int

    protected open fun initView() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
