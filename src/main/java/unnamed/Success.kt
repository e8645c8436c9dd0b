/*
 * Result variant holding one value, read back through getValue.
 */
package unnamed

class Success<T>(private val value: T) : Result2<T>() {
    fun getValue(): T {
        return value
    }
}
