// Stand-in for the security SDK's push bean: a bypass change of the home.
package com.tuya.smart.optimus.security.base.api.bean.armed;

public class NormalResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private long gid;
        public long getGid() { return gid; }
        public void setGid(long v) { this.gid = v; }
    }
}
