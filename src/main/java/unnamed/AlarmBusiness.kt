/*
 * Empty subclass of the network SDK's Business base; ScopedBusinessHolder creates and destroys one
 * instance.
 */
package unnamed

import com.tuya.smart.android.network.Business

class AlarmBusiness : Business()
