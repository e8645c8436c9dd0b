// Stand-in for the security SDK's push bean: a mode switch accepted, with the time the mode takes effect.
package com.tuya.smart.optimus.security.base.api.bean.armed;

public class PreModeResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private long homeId;
        private boolean isResult;
        private long enterTime;
        private String mode;
        public long getHomeId() { return homeId; }
        public void setHomeId(long v) { this.homeId = v; }
        public boolean isResult() { return isResult; }
        public void setResult(boolean v) { this.isResult = v; }
        public long getEnterTime() { return enterTime; }
        public void setEnterTime(long v) { this.enterTime = v; }
        public String getMode() { return mode; }
        public void setMode(String v) { this.mode = v; }
    }
}
