package com.tuya.smart.homearmed.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The base of the security tab's fragments: inflates getLayoutId(), then sets up the views, their
 * listeners and observers, then loads data; releaseResources() runs when the view goes.
 */
abstract class BaseBusinessFragment : Fragment() {

    protected lateinit var mActivity: FragmentActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mActivity is lateinit, so it is only usable from onAttach on. Reading it earlier throws.
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: views, then listeners and observers, and only then data. That way
        // anything initData triggers finds its observers already in place.
        initView()
        initListener()
        observeViewModels()
        initData()
    }

    override fun onDestroyView() {
        // Resources are released before super, while the view still exists.
        releaseResources()
        super.onDestroyView()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initListener()

    abstract fun observeViewModels()

    abstract fun initData()

    open fun releaseResources() {
    }

    /** The screen hosting this fragment. */
    protected fun getHostContext(): Context = mActivity
}
