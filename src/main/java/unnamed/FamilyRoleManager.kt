/*
 * Gives the current home's id and name, checks whether the signed-in user is an admin, and opens
 * device panels through services looked up by class name. The admin check first uses the role
 * cached on the current home. Only when no role is available, shown by the -999 fallback, does it
 * query the home's member list and match the signed-in user's uid. The answer always arrives
 * through the callback: at once in the first case, or from the SDK callback in the second.
 */
package unnamed

import android.app.Activity
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.MemberBean
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean

internal object FamilyRoleManager {

    private val familyService: AbsFamilyService?
        get() = MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService?

    private fun getCurrentRole(): Int = familyService?.getTuyaHome()?.homeBean?.role ?: -999

    /**
     * Falls back to 0 when the family service or its current home id is unavailable.
     */
    fun getHomeId(): Long = familyService?.getCurrentHomeId() ?: 0L

    fun getHomeName(): String = familyService?.getCurrentHomeName() ?: ""


    fun checkAdminRole(result: ((Boolean) -> Unit)) {
        if (getCurrentRole() != -999) {
            L.d("DD", "current role: ${getCurrentRole()}")
            // Roles 1 and 2 count as admin; each getCurrentRole call looks the service up again.
            result(getCurrentRole() == 1 || getCurrentRole() == 2)
        } else {
            // If the family service is missing, getHomeId passes 0 here.
            TuyaHomeSdk.getMemberInstance().queryMemberList(getHomeId(),
                object : ITuyaGetMemberListCallback {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e("DD", "queryMemberList fail: [$errorCode] $errorMessage")
                        result(false)
                    }

                    override fun onSuccess(members: MutableList<MemberBean>?) {
                        val uid = TuyaHomeSdk.getUserInstance().user?.uid
                        if (uid != null) {
                            // A null member list, or one without the user, gives -999 and
                            // therefore false.
                            val role = members?.find { uid == it.uid }?.role ?: -999
                            L.d("DD", "[queryMemberList] current role: $role")
                            result(role == 1 || role == 2)
                        } else {
                            L.e("DD", "[queryMemberList] uid is null")
                            result(false)
                        }
                    }
                })
        }
    }

    fun openPanel(activity: Activity, deviceBean: DeviceBean) {
        (MicroServiceManager.getInstance().findService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService).goPanel(activity, deviceBean)
    }
}
