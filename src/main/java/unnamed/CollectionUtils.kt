package unnamed

/**
 * Fixed option lists for the pickers.
 */
object CollectionUtils {

    /** The delay choices of the mode settings, "0s" to "300s" in steps of 5 seconds. */
    @JvmStatic
    fun getDelayTimeList(): List<String> = (0..300 step 5).map { "${it}s" }
}
