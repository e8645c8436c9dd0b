package unnamed

import android.app.Application

/**
 * The running application and its service registry, set up once by the Application.
 */
object MicroContext {

    /**
     * lateinit: any getter called before init() throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun getApplication(): Application = application

    @JvmStatic
    fun getServiceManager(): MicroServiceManager = MicroServiceManager.getInstance()

    /**
     * A new agent on each call, over the same application.
     */
    @JvmStatic
    fun getLauncherApplicationAgent(): LauncherApplicationAgent = LauncherApplicationAgent(application)
}
