/*
 * Open, mutable holder of a time count that starts at 0 and an optional mode string.
 */
package com.tuya.smart.homearmed.ui.bean

open class ArmedCountBean {
    var time = 0
    var mode: String? = null
}
