package unnamed

import android.content.Context
import android.os.Build
import java.util.UUID

/**
 * Names this phone to the cloud: a new random id (callers store the first one) and a brand name.
 */
object DeviceIdUtil {

    /**
     * Each call gives a different UUID.
     */
    @JvmStatic
    fun getDeviceId(context: Context): String = UUID.randomUUID().toString()

    @JvmStatic
    fun getDeviceName(): String = Build.BRAND
}
