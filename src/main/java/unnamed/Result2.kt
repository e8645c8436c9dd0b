/*
 * Sealed result base; Success carries a value and Empty carries none.
 */
package unnamed

sealed class Result2<T> {
}
