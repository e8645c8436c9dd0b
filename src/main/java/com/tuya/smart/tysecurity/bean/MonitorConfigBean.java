package com.tuya.smart.tysecurity.bean;

import java.util.List;

/**
 * The home's monitoring config: its site and its monitoring contacts.
 */
public class MonitorConfigBean {
    /**
     * Both fields are null until set; check before use.
     */
    private MonitorSiteBean siteInfo;
    private List<ContactBean> contacts;

    public MonitorSiteBean getSiteInfo() { return siteInfo; }
    public void setSiteInfo(MonitorSiteBean siteInfo) { this.siteInfo = siteInfo; }
    public List<ContactBean> getContacts() { return contacts; }
    public void setContacts(List<ContactBean> contacts) { this.contacts = contacts; }
}
