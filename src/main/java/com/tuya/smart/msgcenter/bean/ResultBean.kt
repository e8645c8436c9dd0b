package com.tuya.smart.msgcenter.bean

/**
 * A repository answer: success with its data, or failure with the error message as data.
 */
class ResultBean(val success: Boolean, val data: Any?)
