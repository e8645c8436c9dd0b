package unnamed

import android.app.Application

/**
 * The running application as the launcher sees it: the process this code runs in.
 */
class LauncherApplicationAgent(private val application: Application) {

    /**
     * Application.getProcessName needs API 28. A null result falls back to the package name.
     */
    fun getCurrentProcessName(): String = Application.getProcessName() ?: application.packageName
}
