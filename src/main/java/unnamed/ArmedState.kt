package unnamed

/**
 * The home's arm state as the security tab knows it; EMPTY when the home has no gateway.
 */
enum class ArmedState {
    DISARMED, STAY, AWAY, EMPTY
}
