package unnamed

/**
 * A service of the app's registry, found by the name of the abstract class it extends.
 */
abstract class MicroService {
    /**
     * Empty by default; a service overrides it to free what it holds.
     */
    open fun onDestroy() {}
}
