// Stand-in for the security SDK's push bean: a change of the ignored devices (value "virtual" or "security").
package com.tuya.smart.optimus.security.base.api.bean.armed;

public class IgnoreDeviceNoticeResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String value;
        public String getValue() { return value; }
        public void setValue(String v) { this.value = v; }
    }
}
