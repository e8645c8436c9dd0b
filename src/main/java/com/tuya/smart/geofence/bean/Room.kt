/*
 * Immutable room record, used as the element type of LocationBean.rooms.
 */
package com.tuya.smart.geofence.bean

data class Room(
    val displayOrder: Int,
    val id: Int,
    val name: String,
    val ownerId: String,
    val status: Boolean,
    val uid: String
)
