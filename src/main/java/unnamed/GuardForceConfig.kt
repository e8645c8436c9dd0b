package unnamed

/**
 * The app's guard-force switches; the virtual gateway is off unless the host turns it on.
 */
object GuardForceConfig {
    @JvmStatic
    var virtualGatewayEnabled = false

    @JvmStatic
    fun isVirtualGatewayEnabled() = virtualGatewayEnabled
}
