/*
 * Mutable holder for a site type and its description, both starting as null.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

class SiteTypeBean {
    var siteType: String? = null
    var description: String? = null
}
