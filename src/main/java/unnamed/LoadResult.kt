package unnamed

/**
 * The result of a load: its data, an error message, or nothing.
 */
sealed class LoadResult<out T> {
    class Success<T>(val data: T) : LoadResult<T>()

    class Error<T>(val message: String) : LoadResult<T>()

    /**
     * Nothing lets this one object serve as a LoadResult of any type.
     */
    object Empty : LoadResult<Nothing>()
}
