/*
 * Declares suspending calls for skills: enabling a skill by code, reading its setting value and
 * custom parameters, listing package skills for an id, and fetching a configuration sheet by sheet
 * id. Skill codes and sheet ids are nullable, and every result comes wrapped in Resource.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.skill.PackageSkillBean
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillConfigSheetBean
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillParam
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillSettingValueBean

/**
 * 智能技能
 */
interface ISkillService: IService {

    /**
     * 技能规则打开
     */
    suspend fun setSkillEnabled(id: Long, skillCode: String?): Resource<Boolean>

    /**
     * 获取智能技能 settingValue
     */
    suspend fun getSkillSettingValue(id: Long, skillCode: String?): Resource<SkillSettingValueBean>

    /**
     * 获取自定义技能参数
     */
    suspend fun getSkillParams(id: Long, skillCode: String?): Resource<ArrayList<SkillParam>>

    /**
     * 获取技能包Skill列表
     */
    suspend fun getPackageSkills(id: Long): Resource<ArrayList<PackageSkillBean>>

    /**
     * 获取设置项信息
     */
    suspend fun getSkillConfigSheet(sheetId: String?): Resource<SkillConfigSheetBean>

    /**
     * Unlike the other calls, this takes no id and returns a string-to-string map.
     */
    suspend fun getSkillNameMap(): Resource<Map<String, String>>
}
