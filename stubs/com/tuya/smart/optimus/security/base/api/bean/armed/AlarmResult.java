// Stand-in for the security SDK's push bean: an alarm of the home or its state.
package com.tuya.smart.optimus.security.base.api.bean.armed;

public class AlarmResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private long gid;
        private int state;
        public long getGid() { return gid; }
        public void setGid(long v) { this.gid = v; }
        public int getState() { return state; }
        public void setState(int v) { this.state = v; }
    }
}
