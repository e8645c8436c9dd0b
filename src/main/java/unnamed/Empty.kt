package unnamed

/**
 * A singleton result that carries no value.
 * Singleton for the no-value case; being Outcome of Nothing, it fits any Outcome type.
 */
object Empty : Result2<Nothing?>(), Outcome<Nothing>
