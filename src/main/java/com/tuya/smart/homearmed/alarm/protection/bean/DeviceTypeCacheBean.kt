/*
 * Pairs a cache timestamp with a list of untyped maps; both start null.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import java.util.ArrayList

class DeviceTypeCacheBean {
    var cacheTime: Long? = null
    var arrayList: ArrayList<Map<*, *>>? = null
}
