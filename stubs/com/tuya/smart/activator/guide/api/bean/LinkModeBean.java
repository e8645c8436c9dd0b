// Stand-in for the pairing-guide SDK's link (pairing) mode of a device category.
package com.tuya.smart.activator.guide.api.bean;

public class LinkModeBean {
    private int linkMode;

    public int getLinkMode() { return linkMode; }
    public void setLinkMode(int linkMode) { this.linkMode = linkMode; }
}
