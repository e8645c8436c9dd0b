// Stand-in for the security SDK's sensor bean: the cameras linked to the sensor.
package com.tuya.smart.optimus.security.base.api.bean.event.record;

import java.util.List;

public class SensorBean {
    private String ruleId;
    private List<CameraStatusBean> actionInfos;

    public List<CameraStatusBean> getActionInfos() { return actionInfos; }
    public void setActionInfos(List<CameraStatusBean> actionInfos) { this.actionInfos = actionInfos; }
    public String getRuleId() { return ruleId; }
    public void setRuleId(String ruleId) { this.ruleId = ruleId; }
}
