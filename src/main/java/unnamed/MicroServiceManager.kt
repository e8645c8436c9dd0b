package unnamed

/**
 * The app's service registry: the start registers each service under the name of its abstract
 * class, and callers look it up by that name.
 */
class MicroServiceManager private constructor() {

    private val services = HashMap<String, MicroService>()

    fun registerService(name: String, service: MicroService) {
        // A second registration under the same name replaces the first.
        services[name] = service
    }

    /**
     * Null when nothing is registered under that name.
     */
    fun findService(name: String): MicroService? = services[name]

    companion object {
        private val INSTANCE = MicroServiceManager()

        @JvmStatic
        fun getInstance(): MicroServiceManager = INSTANCE
    }
}
