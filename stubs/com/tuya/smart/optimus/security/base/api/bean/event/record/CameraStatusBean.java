// Stand-in for the security SDK's bean of a camera linked to a sensor: the camera's id and record type.
package com.tuya.smart.optimus.security.base.api.bean.event.record;

public class CameraStatusBean {
    private String entityId;
    private int type;

    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
