/*
 * Applies a skill config sheet from the server to SkillManager's shared config map and version. It
 * then persists the sheet under the same preferences key that SkillManager reads at startup.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillConfigSheetBean

import unnamed.SkillManager.skillConfigs
import unnamed.SkillManager.skillVersion

internal object SkillConfigUpdater : (SkillConfigSheetBean?) -> Unit {
    override fun invoke(bean: SkillConfigSheetBean?) {
        updateSkillConfigs(bean)
    }

    private fun updateSkillConfigs(bean: SkillConfigSheetBean?) {
        bean ?: return
        // Any version difference replaces the whole map, not only a newer version; a null bean or
        // an equal version changes nothing.
        if (bean.skillVersion != skillVersion) {
            skillConfigs.clear()
            bean.skills.forEach {
                skillConfigs[it.skillName] = it.configurations
            }
            skillVersion = bean.skillVersion
            PreferencesUtil.set("security_skills_config", JSON.toJSONString(bean))
        }
    }
}
