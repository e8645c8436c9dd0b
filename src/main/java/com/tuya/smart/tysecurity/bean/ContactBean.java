package com.tuya.smart.tysecurity.bean;

import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean;

/**
 * A monitoring contact as the cloud's monitoring config carries it: the emergency contact's fields.
 */
public class ContactBean extends EmergencyContactBean {
}
