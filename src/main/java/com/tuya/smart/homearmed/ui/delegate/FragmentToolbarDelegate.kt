/*
 * Connects a FragmentToolBar's labels and buttons to its host screen and follows that screen's
 * lifecycle. init must run first with a context that is a LifecycleOwner: it stores the context,
 * registers this observer and builds the SOS dialog. onCreate shows the home name and sets the
 * click handlers: the left button opens the family home menu, the second right button shows the
 * SOS dialog, the room label opens the family list, and the right button routes to
 * "securityManage". setMode stores the mode that the right button sends. onResume refreshes the
 * avatar, and onDestroy releases the family list service.
 */
package com.tuya.smart.homearmed.ui.delegate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.tuya.security.base.toolbar.FragmentToolBar
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.familylist.api.AbsFamilyListService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.hometab.activity.FamilyHomeActivity
import unnamed.FamilyRoleManager
import unnamed.MicroServiceManager
import unnamed.R
import unnamed.SosAlarmDialog
import unnamed.UrlRouter

class FragmentToolbarDelegate(private val fragmentToolBar: FragmentToolBar) : LifecycleObserver {

    /**
     * Set by init and null until then; the click handlers cast it or unwrap it with !!.
     */
    private var context: Context? = null
    private lateinit var mSosDialog: SosAlarmDialog
    private var mode = "0"
    /**
     * Resolved on first use, which is a room click or onDestroy; NONE skips locking, so the value
     * must only be read from one thread.
     */
    private val mHomeFuncManager: AbsFamilyListService by lazy(LazyThreadSafetyMode.NONE) {
        MicroServiceManager.getInstance().findService(AbsFamilyListService::class.java.name) as AbsFamilyListService
    }

    fun init(context: Context) {
        L.e("FragmentToolbarDelegate", "init")
        this.context = context
        (context as LifecycleOwner).lifecycle.addObserver(this)
        mSosDialog = SosAlarmDialog(context)
    }

    private fun openFamilyHome() {
        // Needs the context to be a FamilyHomeActivity; the menu is marked as showing and then
        // shown.
        with(context as FamilyHomeActivity) {
            setMenuShowing(true)
            showMenu()
        }
    }

    /**
     * true puts the SOS-happened image in the second right slot; false hides that slot.
     */
    fun updateSosIcon(statusExist: Boolean) {
        if (statusExist) {
            fragmentToolBar.setRightSecondImageRes(R.drawable.armed_ic_sos_happend)
        } else {
            fragmentToolBar.hiddenRightSecondImage(true)
        }
    }

    fun setRoomName(name: String) {
        fragmentToolBar.setCenterRoomName(name)
    }

    fun setMode(mode: String) {
        this.mode = mode
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        L.e("FragmentToolbarDelegate", "onCreate")
        fragmentToolBar.setCenterRoomName(FamilyRoleManager.getHomeName())
        fragmentToolBar.setLeftOnClickListener {
            openFamilyHome()
        }
        fragmentToolBar.setRightSecondOnClickListener { mSosDialog.show() }
        fragmentToolBar.setRoomOnClickListener {
            if (mHomeFuncManager != null) {
                mHomeFuncManager.openFamilyList(context, context as Activity?)
            }
        }
        fragmentToolBar.setRightOnClickListener {
            // "0" means no mode is set yet; open the manage page in mode "3" instead
            if (mode == "0") {
                mode = "3"
            }
            val bundle = Bundle().apply {
                // mode must parse as an Int; for example, after setMode("1") the bundle gets
                // mode_state 1, while the default "0" sends 3.
                putInt("mode_state", mode.toInt())
            }
            val url = UrlRouter.makeBuilder(context!!, "securityManage", bundle)
            UrlRouter.execute(url)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Runs on every resume so a changed head picture appears; when there is no user, null is
        // passed.
        fragmentToolBar.setLeftAvater(TuyaHomeSdk.getUserInstance().user?.headPic)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mHomeFuncManager.onDestroy()
    }
}
