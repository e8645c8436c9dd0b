/*
 * Wraps one LocationInfoBean under the name siteInfo, which is null until setSiteInfo is called.
 */
package com.tuya.smart.optimus.security.base.api.bean.hosting;

public class LocationInfoResultBean {
    private LocationInfoBean siteInfo;

    public LocationInfoBean getSiteInfo(){
        return siteInfo;
    }

    public void setSiteInfo(LocationInfoBean siteInfo){
        this.siteInfo=siteInfo;
    }
}
