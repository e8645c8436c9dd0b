/*
 * Holds skill configs, closed and hidden skill sets and labels, loaded once at startup from
 * bundled assets and saved preferences and later refreshed by suspend fetches through the updater
 * objects. initialize must run loadSkillConfigs before loadSkillStatus, because the status checks
 * read the config map. removeVirtualGateway must come last, because loadSkillStatus clears
 * hiddenSkills. Public config lookups return only skills that are not closed, and the interface
 * methods forward to SkillDelegate with the homeId that getInstance stored.
 */
package unnamed

import android.content.Context

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.service.SchemeService
import com.tuya.smart.homearmed.alarm.packageskill.bean.SkillStatusBean
import com.tuya.smart.homearmed.data.service.ISkillService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.security.base.api.bean.skill.PackageSkillBean
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillConfigSheetBean
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillParam
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillSettingValueBean
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecuritySkill

import org.json.JSONObject

/**
 * The app's skill state, and the SDK's skill API forwarding skill queries, most of them scoped by
 * the last home id given.
 */
object SkillManager : ITuyaSecuritySkill {

    /**
     * Set only after a full initialize, so a load that throws lets a later call try again.
     */
    private var initialized = false
    private val skillService: ISkillService = SkillRepository()
    internal var skillVersion: String = ""
    private val schemeService
        get() = MicroServiceManager.getInstance().findService(SchemeService::class.java.name) as SchemeService?

    // skillName - skillConfigs
    internal val skillConfigs = mutableMapOf<String, List<SkillConfigSheetBean.SkillConfigBean>>()
    /**
     * Skills filtered out of every public config lookup; rebuilt by loadSkillStatus.
     */
    private val closedSkills = mutableSetOf<String>()
    /**
     * Filled by loadSkillStatus with skills whose status entry is neither closed nor
     * router-checked.
     */
    val hiddenSkills = mutableSetOf<String>()
    /**
     * Replaced wholesale by SkillLabelUpdater after fetchSkills.
     */
    val skillLabels = mutableMapOf<String, String>()

    fun getSkillConfigs() = getVisibleSkillConfigs()

    /**
     * Recomputed on each call, so it reflects closedSkills at that moment, including skills closed
     * partway through loadSkillStatus.
     */
    private fun getVisibleSkillConfigs() = filterSkillsForUser(skillConfigs)

    private fun filterSkillsForUser(
        allSkillConfigs: Map<String, List<SkillConfigSheetBean.SkillConfigBean>>
    ): Map<String, List<SkillConfigSheetBean.SkillConfigBean>> {
        val filteredSkillConfig = mutableMapOf<String, List<SkillConfigSheetBean.SkillConfigBean>>()
        allSkillConfigs.forEach {
            if (!closedSkills.contains(it.key)) {
                filteredSkillConfig[it.key] = it.value
            }
        }
        return filteredSkillConfig
    }

    fun initialize(context: Context) {
        if (initialized) return
        loadSkillConfigs(context)
        loadSkillStatus(context)
        removeVirtualGateway()
        initialized = true
    }

    /**
     * Takes the virtual gateway skill out of hiddenSkills when that gateway is enabled.
     */
    private fun removeVirtualGateway() {
        if (GuardForceConfig.isVirtualGatewayEnabled()) {
            hiddenSkills.remove("VIRTUAL_GATEWAY_SERVICE")
        }
    }

    private fun loadSkillConfigs(context: Context) {
        val spConfig = PreferencesUtil.getString("security_skills_config")
        val localConfig = context.assets.open("security_skills_config.json")
            .bufferedReader().use { it.readText() }
        require(localConfig.isNotEmpty())
        // With no saved config the bundled asset is used; otherwise the higher skill_version wins,
        // a missing version counts as 1.0, and a tie keeps the saved copy. For example, saved 1.5
        // and bundled 2.0 picks the bundled text.
        val skillConfigs = when {
            spConfig.isEmpty() -> {
                L.d("DD", "localSkillConfigs isEmpty")
                localConfig
            }
            else -> {
                val spConfigVersion =
                    JSONObject(spConfig).optString("skill_version", "1.0").toFloat()
                val localConfigVersion =
                    JSONObject(localConfig).optString("skill_version", "1.0").toFloat()
                L.d("DD", "lastVersion : $spConfigVersion | localVersion: $localConfigVersion")
                if (localConfigVersion > spConfigVersion) {
                    L.d("DD", "use local config")
                    localConfig
                } else {
                    L.d("DD", "use sp config")
                    spConfig
                }
            }
        }

        val parseObject = JSON.parseObject(skillConfigs, SkillConfigSheetBean::class.java)
        this.skillConfigs.clear()
        parseObject.skills.forEach {
            this.skillConfigs[it.skillName] = it.configurations
        }
        skillVersion = parseObject.skillVersion
        // Writes the chosen text back so the next start compares the bundled asset against it.
        PreferencesUtil.set("security_skills_config", skillConfigs)
    }

    private fun loadSkillStatus(context: Context) {
        // This is the bundled status config, replaced by a non-empty local config only when
        // DebugConfig.enabled.
        var skillStatusConfig =
            context.assets.open("security_skills_status_config.json")
                .bufferedReader().use { it.readText() }
        if (DebugConfig.enabled) {
            L.v("DD", "enable local skill debug entry")
            val readLocalStatusConfig = LocalConfigReader.readConfig("security_skills_status_config")
            if (readLocalStatusConfig.isNotEmpty()) {
                skillStatusConfig = readLocalStatusConfig
            }
        }

        val skillStatusBean =
            JSON.parseObject(skillStatusConfig, SkillStatusBean::class.java)
        closedSkills.clear()
        hiddenSkills.clear()
        // Branches are tried in order: isOpen "0" closes the skill; otherwise
        // isNeedCheckConfigRouter "1" closes it if any config or sub-config router has no target;
        // otherwise the skill is hidden.
        skillStatusBean.skills_status.forEach {
            when {
                it.isOpen == "0" -> {
                    closedSkills.add(it.skill_name)
                }
                it.isNeedCheckConfigRouter == "1" -> {
                    getVisibleSkillConfigs()[it.skill_name]?.let { configs ->
                        configs.forEach { bean ->
                            if (bean.router.isNotEmpty() && !isRouterAvailable(bean.router)) {
                                closedSkills.add(it.skill_name)
                                // Only moves on to the next config bean; later beans may add the
                                // same name again, which the set absorbs.
                                return@forEach
                            }
                            run subLoop@{
                                bean.subConfigurations?.forEach { sub ->
                                    if (sub.router.isNotEmpty() && !isRouterAvailable(sub.router)) {
                                        closedSkills.add(it.skill_name)
                                        // Leaves this bean's sub-config loop after the first
                                        // unresolvable router.
                                        return@subLoop
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    hiddenSkills.add(it.skill_name)
                }
            }
        }

        // Visible skills with no status entry are closed as well, so only skills listed in the
        // status file stay visible.
        getVisibleSkillConfigs().keys.forEach { skillName ->
            val contains = skillStatusBean.skills_status.any {
                it.skill_name == skillName
            }
            if (!contains) {
                closedSkills.add(skillName)
            }
        }
    }

    fun isSkillClosed(skillName: String) = closedSkills.contains(skillName)

    fun hasSkillConfigs(skillName: String) =
        getVisibleSkillConfigs()[skillName]?.isNotEmpty() == true

    /**
     * If the scheme service lookup yields null, every checked router counts as unavailable and its
     * skill gets closed.
     */
    private fun isRouterAvailable(router: String) = schemeService?.getTarget(router) != null

    suspend fun fetchSkills() {
        skillService.getSkillNameMap()
            .executeResponse(onSuccess = SkillLabelUpdater)
    }

    suspend fun fetchSkillsByVersion() {
        // Sends the current skillVersion, and SkillConfigUpdater compares the reply's version
        // against it.
        skillService.getSkillConfigSheet(skillVersion)
            .executeResponse(onSuccess = SkillConfigUpdater)
    }

    /**
     * Shared by the delegate calls below; it stays 0 until getInstance is first called.
     */
    private var homeId = 0L

    private val delegate = SkillDelegate()

    /**
     * Writes the field directly and overwrites it for every holder of the instance.
     */
    @JvmStatic
    fun getInstance(homeId: Long): SkillManager {
        this.homeId = homeId
        return this
    }

    /**
     * Uses whichever homeId the most recent getInstance call stored.
     */
    override fun getSkillSets(callback: ITuyaResultCallback<ArrayList<PackageSkillBean>>?) {
        delegate.getSkillSets(homeId, callback)
    }

    override fun getSkillSettingConfigs(skillId: String?, callback: ITuyaResultCallback<ArrayList<SkillParam>>?) {
        delegate.getSkillSettingConfigs(homeId, skillId, callback)
    }

    override fun getCommonH5LinkMap(callback: ITuyaResultCallback<Map<String, String>>?) {
        delegate.getCommonH5LinkMap(callback)
    }

    override fun checkSettingsUnset(skillId: String?, callback: ITuyaResultCallback<Boolean>?) {
        delegate.checkSettingsUnset(homeId, skillId, callback)
    }

    override fun fetchLatestSkillConfigs(skillId: String?, callback: ITuyaResultCallback<SkillConfigSheetBean>?) {
        delegate.fetchLatestSkillConfigs(skillId, callback)
    }

    override fun fetchSettingStepStatus(skillId: String?, callback: ITuyaResultCallback<SkillSettingValueBean>?) {
        delegate.fetchSettingStepStatus(homeId, skillId, callback)
    }
}
