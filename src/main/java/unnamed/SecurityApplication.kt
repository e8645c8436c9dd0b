/*
 * Sets up the process before any screen opens by first initialising MicroContext, then registering
 * route providers with UrlRouter and services with MicroServiceManager. Each service is filed
 * under the fully qualified name of its abstract or API class. Fresco is initialised after a
 * SoLoader test-mode switch that applies only when the app has no native library folder. The last
 * provider is written inline and answers only the country list route.
 */
package unnamed

import android.app.Application

/**
 * The app's start: sets up MicroContext, then registers the modules' route providers and services.
 */
class SecurityApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs first, before any provider or service is registered.
        MicroContext.init(this)
        UrlRouter.register(com.tuya.smart.msgcenter.MsgCenterApp())
        // Under Robolectric the app has no native library folder, where SoLoader cannot start.
        if (applicationInfo.nativeLibraryDir == null) com.facebook.soloader.SoLoader.setInTestMode()
        // Fresco's start loads native code through SoLoader, so the test-mode switch above has to
        // run before this line.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this)
        // The key is the class name of the abstract type, so a lookup by that name returns the
        // instance given here.
        MicroServiceManager.getInstance().registerService(com.tuya.smart.familylist.api.AbsFamilyListService::class.java.name, com.tuya.smart.familylist.api.AbsFamilyListService())
        UrlRouter.register(com.tuya.smart.geofence.GeofenceApp())
        UrlRouter.register(com.tuya.smart.homearmed.ui.BusinessApp())
        // The device and family services are registered with stub implementations under their
        // abstract names.
        MicroServiceManager.getInstance().registerService(com.tuya.smart.commonbiz.api.AbsDeviceService::class.java.name, com.tuya.smart.commonbiz.api.StubDeviceService())
        MicroServiceManager.getInstance().registerService(com.tuya.smart.commonbiz.api.family.AbsFamilyService::class.java.name, com.tuya.smart.commonbiz.api.family.StubFamilyService())
        MicroServiceManager.getInstance().registerService(com.tuya.smart.zigbee.ZigBeeService::class.java.name, com.tuya.smart.zigbee.ZigBeeService())
        MicroServiceManager.getInstance().registerService(com.tuya.smart.homepage.favorite.service.DeviceFavoriteService::class.java.name, com.tuya.smart.homepage.favorite.service.impl.DeviceFavoriteServiceImpl())
        MicroServiceManager.getInstance().registerService(com.tuya.smart.homepage.repository.api.AbsAlarmListService::class.java.name, com.tuya.smart.homepage.microservice.AlarmListServiceImpl())
        MicroServiceManager.getInstance().registerService(com.tuya.smart.panelcaller.api.AbsPanelCallerService::class.java.name, com.tuya.smart.panelcaller.api.AbsPanelCallerService())
        UrlRouter.register(com.tuya.smart.homearmed.alarm.AlarmApp())
        MicroServiceManager.getInstance().registerService(com.tuya.smart.api.service.SchemeService::class.java.name, com.tuya.smart.api.service.SchemeService())
        // The skill service is attached to this Application before it is registered, so it already
        // holds the app when it is first looked up.
        MicroServiceManager.getInstance().registerService(com.tuya.smart.homearmed.alarm.api.PackageSkillService::class.java.name, com.tuya.smart.homearmed.alarm.microservice.impl.PackageSkillServiceImpl().also { it.attach(this) })
        MicroServiceManager.getInstance().registerService(com.tuya.smart.homearmed.alarm.api.AlarmPlatformSettingService::class.java.name, com.tuya.smart.homearmed.alarm.microservice.impl.AlarmPlatformSettingServiceImpl())
        UrlRouter.register(com.tuya.smart.homearmed.setting.HomeArmedSettingApp())
        MicroServiceManager.getInstance().registerService(com.tuya.smart.commonbiz.api.login.AbsLoginEventService::class.java.name, com.tuya.smart.commonbiz.api.login.AbsLoginEventService())
        MicroServiceManager.getInstance().registerService(com.tuya.smart.family.api.AbsFamilyBusinessService::class.java.name, com.tuya.smart.family.api.AbsFamilyBusinessService())
        UrlRouter.register(com.tuya.smart.family.FamilyApp())
        // The host's own page for "country_list": the login module's country list, which answers the pick.
        UrlRouter.register(object : RouteProvider() {
            override fun route(context: android.content.Context, target: String, bundle: android.os.Bundle, requestCode: Int) {
                // Other targets, and contexts that are not an Activity, are ignored, because only
                // an Activity can start a page for a result. requestCode is passed through so the
                // caller's result handling receives the chosen country.
                if (target == "country_list" && context is android.app.Activity) {
                    context.startActivityForResult(android.content.Intent(context, com.tuya.smart.login.base.activity.CountryListActivity::class.java), requestCode)
                }
            }
        })
    }
}
