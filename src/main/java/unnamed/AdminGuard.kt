/*
 * Runs the config_device route only when the current home marks the user as admin, and otherwise
 * shows a toast.
 */
package unnamed

import android.content.Context

import com.tuya.smart.home.sdk.TuyaHomeSdk

object AdminGuard {
    fun runIfAdmin(context: Context) {
        if (isCurrentHomeAdmin()) {
            val uri = UrlRouter.makeBuilder(context, "config_device")
            UrlRouter.execute(uri)
        } else {
            ToastUtil2.showToast(context, context.getString(Res.StringRes.ty_member_not_operate))
        }
    }

    private fun isCurrentHomeAdmin(): Boolean {
        // Home id 0 returns false without an SDK lookup, and a missing home bean also yields
        // false.
        if (FamilyRoleManager.getHomeId() == 0L) return false
        return TuyaHomeSdk.getDataInstance()
            .getHomeBean(FamilyRoleManager.getHomeId())?.isAdmin ?: false
    }
}
