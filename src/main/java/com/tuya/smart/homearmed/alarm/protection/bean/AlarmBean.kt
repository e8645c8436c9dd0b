/*
 * Pairs a data-point map with a node id; equality compares both, while hashing uses only the node
 * id.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

data class AlarmBean(
    val dps: Map<String, Any>,
    val nodeId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AlarmBean

        // Map equality compares entries, not identity.
        if (dps != other.dps) return false
        if (nodeId != other.nodeId) return false

        return true
    }

    // Hash only by node id; equal beans always share it
    override fun hashCode(): Int {
        return nodeId.hashCode()
    }
}
