package unnamed

/**
 * The kind of an entry in the home's device order: a single device or a group.
 */
enum class BizType(val type: Int) {
    /**
     * type is the int form of each kind: 0 for a device, 1 for a group.
     */
    DEVICE(0), GROUP(1)
}
