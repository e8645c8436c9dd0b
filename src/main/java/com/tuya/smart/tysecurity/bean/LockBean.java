package com.tuya.smart.tysecurity.bean;

/**
 * A door lock or garage of the home: icon, name and lock status (0 none, 1 locked, 2 unlocked).
 */
public class LockBean {
    private String devId;
    private String icon;
    private String deviceName;
    /**
     * Only 0, 1 and 2 are listed; 0 is also what an absent status reads as.
     */
    private int status;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    private String lockStatusDp;
    /**
     * Starts non-null, so getLockRemoteDp is null only after setLockRemoteDp(null).
     */
    private LockRemoteDp lockRemoteDp = new LockRemoteDp();

    public String getLockStatusDp() { return lockStatusDp; }
    public void setLockStatusDp(String lockStatusDp) { this.lockStatusDp = lockStatusDp; }
    public LockRemoteDp getLockRemoteDp() { return lockRemoteDp; }
    public void setLockRemoteDp(LockRemoteDp lockRemoteDp) { this.lockRemoteDp = lockRemoteDp; }

    /** The dp that opens the lock remotely and the value it holds when open. */
    public static class LockRemoteDp {
        private String lockPoint;
        /**
         * Held as a String, so it is compared as text, not as a number or boolean.
         */
        private String openValue;

        public String getLockPoint() { return lockPoint; }
        public void setLockPoint(String lockPoint) { this.lockPoint = lockPoint; }
        public String getOpenValue() { return openValue; }
        public void setOpenValue(String openValue) { this.openValue = openValue; }
    }
}
