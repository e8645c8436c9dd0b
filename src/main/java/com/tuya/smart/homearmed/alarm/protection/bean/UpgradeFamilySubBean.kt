/*
 * List entry that wraps a security family together with a type number.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.tysecurity.bean.SecurityFamilyBean

class UpgradeFamilySubBean(val type: Int,val familyBean:SecurityFamilyBean):MultiItemEntity {
    override fun getItemType(): Int {
      // Types below 2 map to 2 (0 or 1 gives 2, 5 stays 5), so results never equal topType or
      // bottomType.
      return if(type<2) 2 else type
    }
}
