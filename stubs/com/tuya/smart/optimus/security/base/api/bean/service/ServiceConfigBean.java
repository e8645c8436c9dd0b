// Stand-in for the security SDK's service config bean: the help-centre and service urls.
package com.tuya.smart.optimus.security.base.api.bean.service;

public class ServiceConfigBean {
    private String helpCenterUrl;
    private String serviceUrl;

    public String getHelpCenterUrl() { return helpCenterUrl; }
    public void setHelpCenterUrl(String helpCenterUrl) { this.helpCenterUrl = helpCenterUrl; }
    public String getServiceUrl() { return serviceUrl; }
    public void setServiceUrl(String serviceUrl) { this.serviceUrl = serviceUrl; }
}
