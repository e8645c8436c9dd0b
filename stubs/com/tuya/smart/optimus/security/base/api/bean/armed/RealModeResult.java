// Stand-in for the security SDK's push bean: one gateway's arm or disarm result.
package com.tuya.smart.optimus.security.base.api.bean.armed;

public class RealModeResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private long homeId;
        private String deviceId;
        private String mode;
        private String stage;
        private String sid;
        public long getHomeId() { return homeId; }
        public void setHomeId(long v) { this.homeId = v; }
        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String v) { this.deviceId = v; }
        public String getMode() { return mode; }
        public void setMode(String v) { this.mode = v; }
        public String getStage() { return stage; }
        public void setStage(String v) { this.stage = v; }
        public String getSid() { return sid; }
        public void setSid(String v) { this.sid = v; }
    }
}
