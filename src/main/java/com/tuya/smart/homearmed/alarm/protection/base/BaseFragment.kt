/*
 * Base fragment that inflates its layout from getLayoutId, then runs initView, initEvent and
 * initData once the activity is created. It calls loadData only while the fragment is visible. The
 * flags isViewCreated and isFirstLoad are shared by onActivityCreated and setUserVisibleHint, so
 * no load runs before the view hooks have run.
 */
package com.tuya.smart.homearmed.alarm.protection.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment: Fragment() {
    /**
     * Set in onAttach; because it is lateinit, reading it before then throws.
     */
    lateinit var activity: Activity
    private var isViewCreated: Boolean = false
    private var viewCache: HashMap<*, *>? = null
    private var isFirstLoad = true

    abstract fun initEvent()
    abstract fun initData()
    abstract fun initView()
    abstract fun getLayoutId(): Int
    abstract fun loadData()


    /**
     * A visibility change performs the first load if it has not happened yet; later ones
     * reload only after the first load has happened. Clearing
     * isViewCreated then lets one reload happen per view creation.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isViewCreated) {
            if (!isFirstLoad) {
                loadData()
                isViewCreated = false
            } else {
                loadData()
                isFirstLoad = false
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initEvent()
        initData()
        // Set only after the init hooks, so a visibility change cannot load into an uninitialised
        // view.
        isViewCreated = true
        // Covers a hint that became true before the view existed, when setUserVisibleHint skipped
        // the load.
        if (userVisibleHint) {
            loadData()
            isFirstLoad = false
        }
    }

    fun clearViewCache(){
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
