package unnamed

import com.tuya.smart.android.common.utils.L

/**
 * The gateway a screen works on: the screen lets it go when it closes.
 */
object GatewayHelper {

    /**
     * Only writes a debug log line with the id.
     */
    @JvmStatic
    fun release(gatewayId: String) {
        L.d("GatewayHelper", "release $gatewayId")
    }
}
