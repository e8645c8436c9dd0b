package unnamed

/**
 * Singleton for the no-value case; being Outcome of Nothing, it fits any Outcome type.
 */
object Empty : Outcome<Nothing>()
