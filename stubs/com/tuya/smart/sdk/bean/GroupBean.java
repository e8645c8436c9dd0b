// Stand-in for the device SDK's group bean: id, type (1 = mesh group) and mesh id.
package com.tuya.smart.sdk.bean;

public class GroupBean {
    private long id;
    private int type;
    private String meshId;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
}
