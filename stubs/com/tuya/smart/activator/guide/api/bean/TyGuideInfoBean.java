// Stand-in for the pairing-guide SDK's guide info (its list of pairing leads).
package com.tuya.smart.activator.guide.api.bean;

import java.util.List;

public class TyGuideInfoBean {
    private List<Object> activatorLeadList;

    public List<Object> getActivatorLeadList() { return activatorLeadList; }
    public void setActivatorLeadList(List<Object> activatorLeadList) { this.activatorLeadList = activatorLeadList; }
}
