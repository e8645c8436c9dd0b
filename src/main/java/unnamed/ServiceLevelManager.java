/*
 * Keeps one process-wide service level that the holder class creates lazily on the first
 * getInstance call; it starts at NO_SERVICE until setServiceLevel stores a new one.
 */
package unnamed;

import com.tuya.smart.tysecurity.bean.ServiceLevel;

public class ServiceLevelManager {

    static class SingletonHolder {
        private static ServiceLevelManager INSTANCE = new ServiceLevelManager();
    }

    private ServiceLevelManager() {
    }

    public static ServiceLevelManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ServiceLevel serviceLevel = ServiceLevel.NO_SERVICE;

    public ServiceLevel getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(int level) {
        // The int is mapped by ServiceLevel.valueOf, and its result replaces the old level.
        serviceLevel = ServiceLevel.valueOf(level);
    }
}
