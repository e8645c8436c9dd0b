/*
 * Inflates the layout that subclasses supply, runs their init hooks once the activity exists, and
 * calls loadData only when the page is both ready and visible. If the page is already visible,
 * loading happens in onActivityCreated; otherwise it is deferred to setUserVisibleHint, gated by
 * isViewReady. Views found by id are memoized, and the memo is cleared when the view is destroyed.
 */
package com.tuya.smart.msgcenter.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.util.HashMap

abstract class BaseFragment : Fragment() {
    /**
     * Maps view ids to views found in the current hierarchy and is created on first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var isViewReady = false
    private var isFirstLoad = true

    /**
     * Loads when the page becomes visible with a ready view, whether deferred first load or reload,
     * and only once per ready view, since isViewReady is reset here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isViewReady) {
            loadData()
            isFirstLoad = false
            isViewReady = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initData()
        initView()
        initListener()

        isViewReady = true

        if (userVisibleHint) {
            loadData()
            isFirstLoad = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setDimAmount(0f)
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            // Before a root view exists, nothing is looked up or cached. A lookup that finds no
            // view stores null, so the next call searches again.
            val root = view ?: return null
            cachedView = root.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    abstract fun initData()
    abstract fun initView()
    abstract fun initListener()
    abstract fun getLayoutId(): Int
    abstract fun loadData()

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops cached views from outliving their hierarchy, so a recreated view is
        // searched afresh.
        clearViewCache()
    }
}
