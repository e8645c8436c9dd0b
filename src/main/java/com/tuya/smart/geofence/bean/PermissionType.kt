/*
 * Defines exactly two permission kinds, SWITCHED and SELECTED.
 */
package com.tuya.smart.geofence.bean

enum class PermissionType {
    SWITCHED,
    SELECTED,
}
