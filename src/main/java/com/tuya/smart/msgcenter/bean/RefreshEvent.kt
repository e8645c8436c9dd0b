package com.tuya.smart.msgcenter.bean

/**
 * An event-bus message between the message-center screens: what happened, in which home, and its data.
 */
class RefreshEvent(val message: String, val familyId: Long, val data: Any?)
