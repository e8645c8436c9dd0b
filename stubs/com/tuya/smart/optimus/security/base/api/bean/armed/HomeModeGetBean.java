// Stand-in for the security SDK's bean of the home's arm mode: the mode, when it takes effect, and each gateway's state.
package com.tuya.smart.optimus.security.base.api.bean.armed;

import java.util.ArrayList;
import java.util.List;

public class HomeModeGetBean {
    private String mode;
    private long enterTime;
    private List<HomeStateBean> states = new ArrayList<>();

    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public long getEnterTime() { return enterTime; }
    public void setEnterTime(long enterTime) { this.enterTime = enterTime; }
    public List<HomeStateBean> getStates() { return states; }
    public void setStates(List<HomeStateBean> states) { this.states = states; }
}
