// Stand-in for the user SDK's common config: the service agreement page's url.
package com.tuya.smart.android.user.bean;

public class CommonConfigBean {
    public String service_url;
}
