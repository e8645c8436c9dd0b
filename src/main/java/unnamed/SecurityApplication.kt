package unnamed

import android.app.Application

/**
 * The app's start: sets up MicroContext, then registers the modules' route providers and services.
 */
class SecurityApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        MicroContext.init(this)
    }
}
