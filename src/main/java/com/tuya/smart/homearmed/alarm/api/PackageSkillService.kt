package com.tuya.smart.homearmed.alarm.api

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import unnamed.MicroService

/**
 * The package-skill microservice: which skills the current home's package has, the purchase tip
 * status and the package page. Screens tie it to their view lifecycle.
 */
abstract class PackageSkillService : MicroService(), LifecycleObserver {

    abstract fun getSkillName(): String

    abstract fun init()

    abstract fun release()

    abstract fun isSupported(skillName: String): Boolean

    /**
     * Both report back through the callback whether the home is under audit.
     */
    abstract fun updateStatus(homeId: Long, callback: (isAudit: Boolean) -> Unit)

    abstract fun queryStatus(homeId: Long, callback: (isAudit: Boolean) -> Unit)

    abstract fun openPackage(context: Context, homeId: Long)

    abstract fun attach(context: Context)

    /**
     * Empty here; as an ON_DESTROY observer it runs when an observed lifecycle is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
    }
}
