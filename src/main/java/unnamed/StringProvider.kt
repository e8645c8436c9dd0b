package unnamed

/**
 * Strings of the app's resources, for code without a context.
 */
object StringProvider {
    /**
     * Resolves through the application, so no activity needs to be alive.
     */
    @JvmStatic
    fun getString(resId: Int): String = MicroContext.getApplication().getString(resId)
}
