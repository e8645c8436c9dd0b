/*
 * Lists one tappable row for each configuration of every skill in SkillManager.getSkillConfigs.
 * Rows are labelled from SkillManager.skillLabels, falling back to the configuration name. A tap
 * routes through the URL router to the configuration's router, passing the skill and configuration
 * names as extras. Once the rows are built, the view model loads the current home's skill
 * configurations, and its messages are shown as toasts.
 */
package com.tuya.smart.homearmed.alarm.packageskill

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import unnamed.BaseActivity
import unnamed.FamilyRoleManager
import unnamed.R
import unnamed.SkillManager
import unnamed.SkillViewModel
import unnamed.UrlRouter

/**
 * The package's service settings: one row per configuration of each visible skill; a row opens its
 * screen with the skill and configuration names.
 */
class PackageServiceSettingActivity : BaseActivity() {

    override fun getPageName() = PackageServiceSettingActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.package_service_setting_activity)
        val list = findViewById<LinearLayout>(R.id.ll_skills)
        SkillManager.getSkillConfigs().forEach { (skillName, configs) ->
            configs.forEach { config ->
                list.addView(TextView(this).apply {
                    // A configuration without a label shows its raw configName.
                    text = SkillManager.skillLabels[config.configName] ?: config.configName
                    setPadding(48, 36, 48, 36)
                    setOnClickListener {
                        UrlRouter.execute(UrlRouter.makeBuilder(this@PackageServiceSettingActivity, config.router,
                            bundleOf("skillName" to skillName, "configName" to config.configName)))
                    }
                })
            }
        }
        val viewModel = ViewModelProvider(this).get(SkillViewModel::class.java)
        viewModel.message.observe(this) { showToast(it) }
        // Called after the rows are built, so the rows reflect what SkillManager held when
        // onCreate ran.
        viewModel.loadSkillConfigs(FamilyRoleManager.getHomeId())
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, PackageServiceSettingActivity::class.java)
    }
}
