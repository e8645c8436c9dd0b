/*
 * Immutable record of a named location with lat/lon coordinates and its list of Room entries.
 */
package com.tuya.smart.geofence.bean

data class LocationBean(
    val admin: Boolean,
    val background: String,
    val dealStatus: Int,
    val displayOrder: Int,
    val geoName: String,
    val gid: Int,
    val groupId: Int,
    val groupUserId: Int,
    val id: Int,
    val lat: Double,
    val lon: Double,
    val name: String,
    val role: Int,
    val rooms: List<Room>
)
