/*
 * Finds the Tangram API service through MicroServiceManager on first use, caches it in an atomic
 * reference, and reads boolean or string values from its "oem:config" path, returning the caller's
 * default whenever no service can be found.
 */
package unnamed;

import com.tuya.smart.tuyatangramapi.TangramApiService;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads OEM configuration values from the Tangram service.
 */
public final class OemConfig {

    private static AtomicReference<TangramApiService> serviceReference = new AtomicReference<TangramApiService>();

    public static TangramApiService getService() {
        if(serviceReference.get()==null) {
            TangramApiService apiService = (TangramApiService)MicroServiceManager.getInstance().findService(TangramApiService.class.getName());
            if(apiService!=null) {
                // compareAndSet keeps whichever service was stored first if two threads race; a
                // null lookup is never cached, so later calls try the lookup again.
                serviceReference.compareAndSet(null, apiService);
            }
        }
        return serviceReference.get();
    }

    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        TangramApiService apiService = getService();
        if(apiService!=null)
            return apiService.path("oem:config").valueBoolean(key,defaultValue);

        return defaultValue;
    }

    public static String getStringConfig(String key, String defaultValue) {
        TangramApiService apiService = getService();
        if(apiService!=null)
            return apiService.path("oem:config").valueString(key,defaultValue);

        return defaultValue;
    }
}
