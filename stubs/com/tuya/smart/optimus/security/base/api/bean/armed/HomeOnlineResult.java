// Stand-in for the security SDK's push bean: the home's gateways going on or off line.
package com.tuya.smart.optimus.security.base.api.bean.armed;

public class HomeOnlineResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private long gid;
        private int onlineState;
        public long getGid() { return gid; }
        public void setGid(long v) { this.gid = v; }
        public int getOnlineState() { return onlineState; }
        public void setOnlineState(int v) { this.onlineState = v; }
    }
}
