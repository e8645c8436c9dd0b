package unnamed

/**
 * Debug switches; off in a release run.
 */
object DebugConfig {
    @JvmStatic
    var enabled = false
}
