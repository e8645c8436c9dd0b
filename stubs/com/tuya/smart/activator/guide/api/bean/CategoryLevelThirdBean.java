// Stand-in for the pairing-guide SDK's third-level device category (a cloud answer).
package com.tuya.smart.activator.guide.api.bean;

import java.util.List;

public class CategoryLevelThirdBean {
    private List<LinkModeBean> linkModes;

    public List<LinkModeBean> getLinkModes() { return linkModes; }
    public void setLinkModes(List<LinkModeBean> linkModes) { this.linkModes = linkModes; }
}
