/*
 * Checks, enables and reports package skills for a home, sending results back through callbacks.
 * Network requests run as coroutines in the scope delegated to ScopeHolder, and onDestroy cancels
 * that scope. SkillManager is shared state: it holds the skill labels, configs and hidden skills
 * that these methods read. attach initializes it with the application context. Before openPackage
 * sends anything, it checks the admin role; on success it shows a dialog.
 */
package com.tuya.smart.homearmed.alarm.microservice.impl

import android.app.Dialog
import android.content.Context
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homearmed.alarm.api.PackageSkillService
import com.tuya.smart.homearmed.alarm.packageskill.PackageServiceSettingActivity
import com.tuya.smart.homearmed.data.bean.Status
import com.tuya.smart.homearmed.data.service.ISkillService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.FamilyRoleManager
import unnamed.GuardForceConfig
import unnamed.PackageSkillDialog
import unnamed.ScopeHolder
import unnamed.SkillManager
import unnamed.SkillRepository

class PackageSkillServiceImpl : PackageSkillService(), CoroutineScope by ScopeHolder() {
    private val skillService: ISkillService = SkillRepository()
    /**
     * Keeps the last dialog shown so that a later openPackage can dismiss it before showing a new
     * one.
     */
    private var dialog: Dialog? = null

    override fun getSkillName(): String {
        // Returns the label for this key, or an empty string when the key is absent; orEmpty also
        // turns a key mapped to null into an empty string.
        return if (SkillManager.skillLabels.containsKey("base_cloud_storage_url")) {
            SkillManager.skillLabels["base_cloud_storage_url"].orEmpty()
        } else {
            ""
        }
    }

    override fun init() {
        launch {
            SkillManager.fetchSkillsByVersion()
        }
    }

    override fun release() {
        launch {
            SkillManager.fetchSkills()
        }
    }

    /**
     * Only the virtual gateway name can pass, and only while SkillManager has configs for it; any
     * other name returns false.
     */
    override fun isSupported(skillName: String): Boolean {
        return skillName == "VIRTUAL_GATEWAY_SERVICE"
                && SkillManager.hasSkillConfigs("VIRTUAL_GATEWAY_SERVICE")
    }

    override fun updateStatus(homeId: Long, callback: (isAudit: Boolean) -> Unit) {
        launch {
            skillService.getPackageSkills(homeId).executeResponse(
                onSuccess = { skills ->
                    L.v("DD", "current family remote skills：${skills?.joinToString { it.skill }} ")
                    if (skills.isNullOrEmpty()) {
                        // A null or empty remote list counts as passing, so the callback gets
                        // true.
                        callback.invoke(true)
                    } else {
                        // Every remote skill must be of type 1 or be known locally
                        callback.invoke(skills.all {
                            // For example, skills of type 1 and type 2, where the type-2 skill has
                            // no local config, make all return false.
                            it.type == 1 || SkillManager.getSkillConfigs().containsKey(it.skill)
                        })
                    }
                }
            )
        }
    }

    override fun queryStatus(homeId: Long, callback: (isAudit: Boolean) -> Unit) {
        // When the virtual gateway is disabled, the callback gets false at once and no request is
        // sent.
        if (!GuardForceConfig.isVirtualGatewayEnabled()) {
            callback.invoke(false)
            return
        }
        launch {
            // True only if the home's remote skills lack the virtual gateway and SkillManager
            // lists it as hidden; a null list counts as empty.
            skillService.getPackageSkills(homeId).executeResponse(
                onSuccess = { skills ->
                    callback.invoke(
                        (skills ?: emptyList()).none { it.skill == "VIRTUAL_GATEWAY_SERVICE" }
                                && SkillManager.hiddenSkills.contains("VIRTUAL_GATEWAY_SERVICE")
                    )
                }
            )
        }
    }

    override fun openPackage(context: Context, homeId: Long) {
        FamilyRoleManager.checkAdminRole(result = { isAdmin ->
            if (!isAdmin) return@checkAdminRole
            launch {
                // Sends every local config key as a bracketed list of quoted names; for example,
                // keys a and b become ["a", "b"].
                val resource = skillService.setSkillEnabled(
                    homeId,
                    SkillManager.getSkillConfigs()
                        .keys.joinToString(prefix = "[", postfix = "]") { "\"$it\"" })
                L.d("DD", "should show dialog in family [$homeId]?：${resource.status == Status.SUCCESS && resource.data == true}")
                // A dialog appears only on success with data exactly true; null or false data
                // shows nothing.
                if (resource.status == Status.SUCCESS && resource.data == true) {
                    dialog?.dismiss()
                    // Tapping the dialog's action opens the package service settings screen from
                    // the same context.
                    dialog = PackageSkillDialog(context, {
                        context.startActivity(PackageServiceSettingActivity.createIntent(context))
                    })
                    dialog?.show()
                }
            }
        })
    }

    override fun attach(context: Context) {
        SkillManager.initialize(context.applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope so that pending requests launched here stop with the service.
        cancel()
    }

    companion object
}
