/*
 * Carries one message-center entry as plain fields with one-line accessors that store and return
 * values unchanged. Every field is a String or a primitive, so the whole bean can go through Java
 * serialization, for example as an Intent or Bundle extra.
 */
package com.tuya.smart.optimus.security.base.api.bean.message;

import java.io.Serializable;

/**
 * One message of the message center, as the cloud lists it.
 */
public class CenterMessageBean implements Serializable {
    private String msgId;
    private String msgTitle;
    private String msgContent;
    private String msgSrcId;
    private String icon;
    private String attachPics;
    /**
     * attachType, msgCategory, readStatus and favorite are int codes kept as received; nothing
     * here maps them to meanings, and each reads 0 when absent.
     */
    private int attachType;
    private int msgCategory;
    private int readStatus;
    private int favorite;
    /**
     * Creation time as a long that reads 0 when unset; this class does no conversion.
     */
    private long gmtCreate;
    private String actionURL;
    /**
     * deviceName and deviceCustomName are stored separately; neither falls back to the other here.
     */
    private String deviceName;
    private String deviceCustomName;

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public String getMsgTitle() { return msgTitle; }
    public void setMsgTitle(String msgTitle) { this.msgTitle = msgTitle; }
    public String getMsgContent() { return msgContent; }
    public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
    public String getMsgSrcId() { return msgSrcId; }
    public void setMsgSrcId(String msgSrcId) { this.msgSrcId = msgSrcId; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    /**
     * attachPics is one String, not a list; any splitting is left to its readers.
     */
    public String getAttachPics() { return attachPics; }
    public void setAttachPics(String attachPics) { this.attachPics = attachPics; }
    public int getAttachType() { return attachType; }
    public void setAttachType(int attachType) { this.attachType = attachType; }
    public int getMsgCategory() { return msgCategory; }
    public void setMsgCategory(int msgCategory) { this.msgCategory = msgCategory; }
    public int getReadStatus() { return readStatus; }
    public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
    public int getFavorite() { return favorite; }
    public void setFavorite(int favorite) { this.favorite = favorite; }
    public long getGmtCreate() { return gmtCreate; }
    public void setGmtCreate(long gmtCreate) { this.gmtCreate = gmtCreate; }
    public String getActionURL() { return actionURL; }
    public void setActionURL(String actionURL) { this.actionURL = actionURL; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceCustomName() { return deviceCustomName; }
    public void setDeviceCustomName(String deviceCustomName) { this.deviceCustomName = deviceCustomName; }
}
