/*
 * Wraps one value as an Outcome, and covariance lets a Value<Int> pass as an Outcome<Number>.
 */
package unnamed

class Value<out T>( private val value: T ): Outcome<T>
