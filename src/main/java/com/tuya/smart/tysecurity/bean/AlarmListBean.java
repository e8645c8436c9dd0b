/*
 * Holds one alarm rule through plain accessors with no checks.
 */
package com.tuya.smart.tysecurity.bean;

/**
 * An alarm rule of the home: its entity name and icon url.
 */
public class AlarmListBean {
    private String id;
    private String entityName;
    private String url;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    /**
     * entityId is kept apart from id, so a rule's own id and the id of its entity can differ.
     */
    private String entityId;

    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
}
