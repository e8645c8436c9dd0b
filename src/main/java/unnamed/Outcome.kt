/*
 * Sealed, covariant result type whose implementers must be in this package and module.
 */
package unnamed

sealed interface Outcome<out T>
