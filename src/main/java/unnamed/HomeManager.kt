package unnamed

/**
 * The current home's id for Java callers.
 */
object HomeManager {
    /**
     * Not cached here; each call asks FamilyRoleManager.
     */
    @JvmStatic
    fun getCurrentHomeId(): Long = FamilyRoleManager.getHomeId()
}
