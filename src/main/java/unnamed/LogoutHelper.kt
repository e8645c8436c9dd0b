package unnamed

import android.content.Context
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.home.sdk.TuyaHomeSdk

/**
 * Signs the user out and drops what was cached for the session.
 */
object LogoutHelper {
    @JvmStatic
    fun logout(callback: ILogoutCallback) = TuyaHomeSdk.getUserInstance().logout(callback)

    /**
     * Only clears the home SDK's cached data and does not sign out.
     */
    @JvmStatic
    fun clearSession(context: Context) = TuyaHomeSdk.getDataInstance().clear()
}
