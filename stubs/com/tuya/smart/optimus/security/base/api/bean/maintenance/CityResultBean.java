// Stand-in for the security SDK's city lookup result: the areas one level under a parent area.
package com.tuya.smart.optimus.security.base.api.bean.maintenance;

import java.util.List;

public class CityResultBean {
    private List<CityBean> areaList;

    public List<CityBean> getAreaList() { return areaList; }
    public void setAreaList(List<CityBean> areaList) { this.areaList = areaList; }

    public static class CityBean {
        private String areaName;
        private String nativeCode;

        public String getAreaName() { return areaName; }
        public void setAreaName(String areaName) { this.areaName = areaName; }
        public String getNativeCode() { return nativeCode; }
        public void setNativeCode(String nativeCode) { this.nativeCode = nativeCode; }
    }
}
