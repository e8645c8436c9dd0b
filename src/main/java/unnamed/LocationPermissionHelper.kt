/*
 * Decides whether location access is available and either continues or asks the user for it. Below
 * API 23 it runs next at once. From API 23 to 28 it checks fine location. From API 29 it checks
 * background location. If the permission is granted, next runs. If not, isForeground true calls
 * fail without prompting, while false starts a system permission request with request code 6 or
 * 10. In that case neither callback runs, and the activity's onRequestPermissionsResult must
 * handle the outcome.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object LocationPermissionHelper {

    /**
     * isForeground defaults to false, so by default a missing permission triggers a request
     * instead of fail.
     */
    fun requestLocationPermission(
        context: Activity,
        isForeground: Boolean = false,
        next: () -> Unit,
        fail: () -> Unit = {}
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 29 and above only ACCESS_BACKGROUND_LOCATION is checked. A user who granted
            // fine location only, called with isForeground true, gets fail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                requestBackgroundLocation(context, isForeground, next, fail)
            } else {
                requestFineLocation(context, isForeground, next, fail)
            }
        } else {
            // Android 6 以下，安装时已默认获得权限，直接执行后续逻辑
            next()
        }
    }

/**
     * Android 10+：申请后台定位权限（onlyForeground 为 false 时），同时需要前台定位权限
     */
    private fun requestBackgroundLocation(
        activity: Activity,
        onlyForeground: Boolean,
        doNext: () -> Unit,
        doFail: () -> Unit
    ) {
        // 已经获得后台定位权限，直接执行 doNext
        if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The return stops the request branch below from also running.
            doNext()
            return
        }

        // Example: on API 30 without background permission and isForeground false, fine and
        // background location are requested with code 10, and next is not called.
        if (onlyForeground) {
            // 不申请权限，直接执行失败回调
            doFail()
        } else {
            // 申请权限
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ),
                10
            )
        }
    }

/**
     * Android 6~9：申请前台定位权限（ACCESS_FINE_LOCATION）
     */
    private fun requestFineLocation(
        activity: Activity,
        onlyForeground: Boolean,
        doNext: () -> Unit,
        doFail: () -> Unit
    ) {
        // 已经获得前台定位权限，直接执行 doNext
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            doNext()
            return
        }

        if (onlyForeground) {
            // 不申请权限，直接执行失败回调
            doFail()
        } else {
            // Request code 6 marks the fine-only request, so the activity can tell it apart from
            // code 10.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                6
            )
        }
    }
}
