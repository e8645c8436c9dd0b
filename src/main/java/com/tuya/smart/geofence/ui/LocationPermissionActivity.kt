/*
 * Asks for location permission and, once it is granted, opens the route named by the next_hop
 * extra with this intent's extras, then closes. LocationPermissionHelper.requestLocationPermission
 * is called from onCreate, from onResume and from a tap on the settings text, each time with
 * continueFlow as the callback. Grants that come back through onRequestPermissionsResult also end
 * in continueFlow. Refusals go through handlePermissionDenied, which chooses between a toast and a
 * settings dialog, and dialogShown keeps a second dialog from opening while one is up.
 */
package com.tuya.smart.geofence.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import com.google.android.gms.common.internal.ConnectionErrorMessages
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.BaseActivity
import unnamed.LocationPermissionHelper
import unnamed.R
import unnamed.ToastUtil2
import unnamed.UrlRouter

class LocationPermissionActivity : BaseActivity() {

    companion object

    /**
     * Set when the settings dialog opens and cleared by either of its buttons, so repeated denials
     * show at most one dialog at a time.
     */
    private var dialogShown = false

    /**
     * Read from the intent once, on first use; if the extra is missing it is null and continueFlow
     * routes with an empty target.
     */
    private val nextHop by lazy {
        intent.getStringExtra("next_hop")
    }

    override fun getPageName(): String {
        return LocationPermissionActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //拉起定位权限设置
        LocationPermissionHelper.requestLocationPermission(this@LocationPermissionActivity, true, {
            continueFlow()
        })

        setContentView(R.layout.geofence_activity_location_permission)

        findViewById<ActivityToolBar>(R.id.protection_location_permission_toolbar).run {
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                finish()
            }
        }

        findViewById<TextView>(R.id.geofence_location_permission_setting_tv).run {
            // A tap on the settings text requests again with false as the second argument, whereas
            // onCreate and onResume pass true.
            setOnClickListener {
                ViewTrackerAgent.onClick(it)

                //尝试重启权限设置
                LocationPermissionHelper.requestLocationPermission(this@LocationPermissionActivity, false, {
                    continueFlow()
                })
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 6 is the single-permission path; only a first result of PERMISSION_DENIED
        // counts as refusal, and an empty grantResults array (a cancelled request) does nothing.
        if (requestCode == 6 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_DENIED) {
                if (permissions.isNotEmpty()) {
                    handlePermissionDenied(permissions[0])
                } else {
                    // Falls back to fine location when the system returns results but no
                    // permission names.
                    handlePermissionDenied("android.permission.ACCESS_FINE_LOCATION")
                }
            } else if (grantResults.isNotEmpty()) {
                continueFlow()
            }
        }

        // A cancelled combined request with empty arrays leaves both flags false, so it is handled
        // as a fine-location denial.
        if (requestCode == 10) {

            //组合行的定位权限回调，我们当前只接受二者全通过通过，任一不通过，定位流程均无法继续
            var fineLocation = false
            var backgroundLocation = false

            // For example, permissions [FINE, BACKGROUND] with results [0, -1] set only
            // fineLocation and report background as denied; results [-1, 0] stop at index 0 and
            // report fine as denied.
            for (index in permissions.indices) {
                val string = permissions[index]
                if (string.equals("android.permission.ACCESS_FINE_LOCATION", ignoreCase = true)) {
                    //如果精准定位权限被拒绝，停止遍历
                    if (grantResults[index] < PackageManager.PERMISSION_GRANTED) {
                        break
                    }

                    fineLocation = true
                } else if (string.equals("android.permission.ACCESS_BACKGROUND_LOCATION", ignoreCase = true)) {
                    if (grantResults[index] >= PackageManager.PERMISSION_GRANTED) {
                        backgroundLocation = true
                        // A granted background result also marks fine location, so a result list
                        // that holds only a granted background permission continues the flow.
                        fineLocation = true
                    }
                }
            }

            if (fineLocation) {
                if (backgroundLocation) {
                    continueFlow()
                } else {
                    handlePermissionDenied("android.permission.ACCESS_BACKGROUND_LOCATION")
                }
            } else {
                handlePermissionDenied("android.permission.ACCESS_FINE_LOCATION")
            }
        }
    }

    /**
     * Toast显示授权原因以及弹框显示授权设置
     */
    private fun handlePermissionDenied(permission: String) {
        // Below API 23 there is no rationale check, so a denial always leads to the settings
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //仍可再次申请时只做提示，否则引导到设置页
            val needRationale = shouldShowRequestPermissionRationale(permission)
            if (needRationale) {
                ToastUtil2.showToast(this@LocationPermissionActivity, R.string.ty_request_location_permission_fail)
            } else {
                showSettingsDialog()
            }
        } else {
            showSettingsDialog()
        }
    }

    /**
     * 继续流程，本方法可能在本页面继续使用，或作为权限申请系统的回调使用
     */
    private fun continueFlow() {
        val intent = intent
        // All extras are passed on, next_hop included; an intent without extras routes with an
        // empty bundle.
        val bundle = intent.extras ?: Bundle()
        UrlRouter.execute(UrlRouter.makeBuilder(this@LocationPermissionActivity, nextHop ?: "", bundle))
        // Finishing after routing removes this page from the back stack, so pressing back on the
        // next page does not come back here.
        finish()
    }

    private fun showSettingsDialog() {
        if (!dialogShown) {
            dialogShown = true

            val context = this@LocationPermissionActivity
            // May be null; it is put into the dialog message string as it is.
            val appName: String? = ConnectionErrorMessages.getAppName(context)
            FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                context.getString(R.string.ty_gprs_locate),
                context.getString(R.string.ty_request_fail_to_open, appName),
                context.getString(R.string.ty_confirm),
                context.getString(R.string.ty_cancel),
                false,
                object : BooleanConfirmAndCancelListener {
                    override fun onCancel(p0: Any?): Boolean {
                        dialogShown = false
                        return true
                    }

                    // dialogShown is cleared before settings open, so a later denial can show the
                    // dialog again.
                    override fun onConfirm(p0: Any?): Boolean {
                        dialogShown = false
                        val intent = Intent("android.settings.APPLICATION_SETTINGS")
                        startActivity(intent)
                        return true
                    }
                })
        }
    }

    /**
     * Runs on every resume, including the return from the settings screen opened by the dialog,
     * and passes continueFlow as the callback again.
     */
    override fun onResume() {
        super.onResume()

        LocationPermissionHelper.requestLocationPermission(this@LocationPermissionActivity, true, {
            continueFlow()
        })
    }

}
