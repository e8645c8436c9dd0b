// Stand-in for the security SDK's dealer bean: whether the home is bound to a dealer, and its ids.
package com.tuya.smart.optimus.security.base.api.bean.service;

public class ServiceDealerBean {
    private boolean isBind;
    private String channelId;
    private String dealerId;

    public boolean isBind() { return isBind; }
    public void setIsBind(boolean isBind) { this.isBind = isBind; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getDealerId() { return dealerId; }
    public void setDealerId(String dealerId) { this.dealerId = dealerId; }
}
