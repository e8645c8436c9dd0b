package unnamed

/**
 * A singleton result that carries no value.
 */
object Empty : Result2<Nothing?>()
