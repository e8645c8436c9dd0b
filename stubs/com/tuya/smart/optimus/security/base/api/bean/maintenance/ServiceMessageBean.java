// Stand-in for the security SDK's bean of a service message sent to the home.
package com.tuya.smart.optimus.security.base.api.bean.maintenance;

public class ServiceMessageBean {
}
