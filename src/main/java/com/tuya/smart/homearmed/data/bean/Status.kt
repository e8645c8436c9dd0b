/*
 * The three states a Resource can carry, one callback each.
 */
package com.tuya.smart.homearmed.data.bean

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
