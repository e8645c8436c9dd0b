package unnamed

/**
 * Home item ids are the device id for a device and the group id (as text) for a group.
 */
object IdConverter {
    @JvmStatic
    fun toDeviceId(id: String): String = id

    /**
     * Throws NumberFormatException when id is not a decimal long.
     */
    @JvmStatic
    fun toGroupId(id: String): Long = id.toLong()
}
