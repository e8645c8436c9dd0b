/*
 * Loads the alarm-platform settings for the current home through AlarmRepository and builds the
 * rows the settings screen shows from a skill's configuration. getConfigItems first asks for the
 * platform type, keeps it in platformType on success, then switches to a request for the config
 * items of that type. A failed type lookup instead yields a LiveData carrying that failure.
 * buildConfigItems works only on SkillManager data and also overwrites platformType from the skill
 * name, so whichever of the two ran last decides the value callers read.
 */
package com.tuya.smart.homearmed.alarm.alarm_platform.setting

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.ConfigItem
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.bean.Status
import com.tuya.smart.optimus.security.base.api.bean.alarm.McSettingValueBean
import unnamed.AlarmRepository
import unnamed.DefaultLiveData
import unnamed.FamilyRoleManager
import unnamed.ResourceIds
import unnamed.SkillManager

class AlarmPlatformSettingViewModel : BaseViewModel() {
  private val repository = AlarmRepository()

  /**
   * Written both by loadPlatformType and by buildConfigItems. 0 is the fallback for a missing type
   * or an unknown skill, and getMcSettingValue treats 0 as nothing to fetch.
   */
  var platformType: Int = 0
    private set

  private fun getHomeId() = FamilyRoleManager.getHomeId()

  private fun loadPlatformType(): LiveData<Resource<Int>> {
    val result = repository.getMcTypeResult(getHomeId())
    return Transformations.map(result) { res ->
      if (res.status == Status.SUCCESS) {
        // The map block runs only while the result is observed, so platformType changes only then.
        // A success without data stores 0, but the emitted Resource still carries null.
        platformType = res.data?.type ?: 0
      }
      Resource(res.status, res.data?.type, res.code, res.message)
    }
  }

  /**
   * switchMap drops the previous inner request whenever a new type result arrives.
   */
  fun getConfigItems(): LiveData<Resource<List<ConfigItem>>> {
    return Transformations.switchMap(loadPlatformType()) { res ->
      if (res.status == Status.SUCCESS) {
        // A successful result with no type asks for type 0.
        repository.getConfigItemResult(getHomeId(), "1.0.0", res.data ?: 0)
      } else {
        // Covers every status other than success, loading included, so observers see that status
        // with null data instead of a stalled LiveData.
        MutableLiveData<Resource<List<ConfigItem>>>().apply {
          value = Resource(res.status, null, res.code, res.message)
        }
      }
    }
  }

  /**
   * Example: "PROFESSIONAL_MONITORING_NL_SERVICE" sets platformType to 2 and uses the NL title. An
   * unknown skill resets the type to 0 and returns an empty list before any lookup.
   */
  fun buildConfigItems(skillName: String, configName: String, res: Resources): List<ConfigItem> {
    val title = when (skillName) {
      "PROFESSIONAL_MONITORING_NL_SERVICE" -> {
        this.platformType = 2
        res.getString(ResourceIds.StringIds.hs_open_nl_mc_service)
      }
      "PROFESSIONAL_MONITORING_STATION_SERVICE" -> {
        this.platformType = 3
        res.getString(ResourceIds.StringIds.hs_open_homesecurity_mc_service)
      }
      else -> {
        this.platformType = 0
        return emptyList()
      }
    }

    // If the skill has no configs, or none matching configName, this returns an empty list, though
    // platformType has already been changed.
    val parent = SkillManager.getSkillConfigs()[skillName]?.find {
      it.configName == configName
    } ?: return emptyList()

    // Every non-empty result starts with a blank, the switch row and another blank.
    val list = mutableListOf<ConfigItem>(
      ConfigItem.Blank(16, bgColor = "#F8F8F8"),
      ConfigItem.SwitchItem(
        "MonitoringCenterState",
        title,
        "#22242C",
        0,
        56,
        bgColor = "#FFFFFF"
      ),
      ConfigItem.Blank(16, bgColor = "#F8F8F8")
    )

    // 紧急联系人、位置和安全码
    parent.subConfigurations.forEach { sub ->
      sub.configName?.let { configName ->
        when (configName) {
          "nl_mc_location" -> {
            // Rows are added in the order subConfigurations lists them, not in the order of these
            // branches. Unmatched names are skipped.
            list.add(
              ConfigItem.SetItem(
                "Siteinfo",
                sub.router,
                null,
                SkillManager.skillLabels[sub.h5RouterKey] as String?,
                null,
                res.getString(ResourceIds.StringIds.hs_nl_mc_location),
                "#22242C",
                null,
                1,
                1,
                56,
                bgColor = "#FFFFFF"
              )
            )
          }
          "emergency" -> {
            list.add(
              ConfigItem.SetItem(
                "EmergencyContact",
                sub.router,
                null,
                SkillManager.skillLabels[sub.h5RouterKey] as String?,
                null,
                res.getString(ResourceIds.StringIds.home_security_emergent_connect),
                "#22242C",
                null,
                1,
                1,
                56,
                bgColor = "#FFFFFF"
              )
            )
          }
          "security_code" -> {
            list.add(
              ConfigItem.SetItem(
                "SecurityCodeWord",
                sub.router,
                JSONObject().also {
                  // If no condition has the key security_code, a null length is put into the JSON.
                  it.put(
                    "length",
                    sub.conditions.find { c -> c.key == "security_code" }?.value
                  )
                },
                SkillManager.skillLabels[sub.h5RouterKey] as String?,
                null,
                res.getString(ResourceIds.StringIds.hs_security_code),
                "#22242C",
                null,
                1,
                1,
                56,
                bgColor = "#FFFFFF"
              )
            )
          }
        }
      }
    }

    // This separator is added even when the first pass added no rows.
    list.add(ConfigItem.Blank(16, bgColor = "#F8F8F8"))

    // 云存储和服务协议
    parent.subConfigurations.forEach { sub ->
      sub.configName?.let { config ->
        when (config) {
          "camera_cloud_storage_service_bind" -> {
            // Unlike the other rows, this one uses the config name itself as its id.
            list.add(
              ConfigItem.SetItem(
                config,
                sub.router,
                null,
                SkillManager.skillLabels[sub.h5RouterKey] as String?,
                null,
                res.getString(ResourceIds.StringIds.hs_security_setting_video_cloud_stoage),
                "#22242C",
                null,
                0,
                1,
                56,
                bgColor = "#FFFFFF"
              )
            )
            // Each cloud-storage row gets its own trailing blank.
            list.add(ConfigItem.Blank(16, bgColor = "#F8F8F8"))
          }
          "nl_mc_protocol", "homesecurity_mc_protocol" -> {
            // Both protocol names give a row with the same id and router; only the title differs.
            list.add(
              ConfigItem.SetItem(
                "ServiceContract",
                "AlarmPlatformServiceProtocolRouter",
                JSONObject().also {
                  // The skill label for the sub-config's router key is passed as the service_url
                  // parameter.
                  it.put(
                    "service_url", SkillManager.skillLabels[sub.h5RouterKey]
                  )
                },
                null,
                null,
                when (config) {
                  "nl_mc_protocol" -> res.getString(ResourceIds.StringIds.hs_nl_mc_protocol)
                  "homesecurity_mc_protocol" -> res.getString(ResourceIds.StringIds.hs_homesecurity_mc_protocol)
                  else -> null
                },
                "#22242C",
                null,
                0,
                1,
                56,
                bgColor = "#FFFFFF"
              )
            )
          }
        }
      }
    }

    // After a cloud-storage row the list ends with two blanks in a row.
    list.add(ConfigItem.Blank(16, bgColor = "#F8F8F8"))

    return list
  }

  /**
   * The parameter shadows the property. For 0 it returns DefaultLiveData.create() and makes no
   * request.
   */
  fun getMcSettingValue(platformType: Int): LiveData<Resource<McSettingValueBean>> {
    return if (platformType == 0) {
      DefaultLiveData.create()
    } else {
      repository.getMcSettingValueResult(getHomeId(), "1.0.0", platformType)
    }
  }

  fun getMonitorServiceState(): LiveData<Resource<Boolean>> {
    val result = repository.getMonitorServiceStateResult(getHomeId())
    // ServiceStateMapper reduces the service state to a Boolean.
    return Transformations.map(result, ServiceStateMapper)
  }

  fun setMonitoringEnabled(enabled: Boolean): LiveData<Resource<Boolean>> {
    // Forwards to the repository unchanged; platformType is not touched.
    return repository.updateAlarmSwitchResult(getHomeId(), "1.0.0", enabled)
  }
}
