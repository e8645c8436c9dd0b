package unnamed

/**
 * A singleton result that carries no value. It is also Outcome's no-value case; being Outcome of
 * Nothing, it fits any Outcome type.
 */
object Empty : Result2<Nothing?>(), Outcome<Nothing>
