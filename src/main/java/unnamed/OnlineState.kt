package unnamed

/**
 * Whether the home's gateways are reachable.
 */
enum class OnlineState {
    /**
     * There are only two values, and none for a state not yet known.
     */
    ONLINE, OFFLINE
}
