/*
 * Data class pairing a mode string with a mutable list of SaveModeSettingBean entries.
 */
package com.tuya.smart.homearmed.setting.bean

import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean

data class SaveDeviceListModeBody(
    var mode: String,
    var data: ArrayList<SaveModeSettingBean>
)
