package com.tuya.smart.homepage.repository.api.bean;

/**
 * A device shown in the home's banner: its room, its name and the text of what is wrong.
 */
public class AbnormalDeviceBean {
    private String devId;
    private String code;
    private String roomName;
    private String deviceName;
    /**
     * The text shown for what is wrong; code is kept beside it.
     */
    private String display;

    /**
     * No setters: the values are fixed once built.
     */
    public AbnormalDeviceBean(String devId, String code, String roomName, String deviceName, String display) {
        this.devId = devId;
        this.code = code;
        this.roomName = roomName;
        this.deviceName = deviceName;
        this.display = display;
    }

    public String getDevId() { return devId; }
    public String getCode() { return code; }
    public String getRoomName() { return roomName; }
    public String getDeviceName() { return deviceName; }
    public String getDisplay() { return display; }
}
