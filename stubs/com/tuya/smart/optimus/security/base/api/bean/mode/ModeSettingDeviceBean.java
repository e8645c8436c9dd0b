// Stand-in for the security SDK's bean of a device in a mode: fixed devices always take part, others when selected.
package com.tuya.smart.optimus.security.base.api.bean.mode;

public class ModeSettingDeviceBean {
    private String deviceId;
    private boolean fixed;
    private boolean selected;
    private String name;
    private String customName;
    private String icon;
    private boolean virtualDevice;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public boolean isFixed() { return fixed; }
    public void setFixed(boolean fixed) { this.fixed = fixed; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCustomName() { return customName; }
    public void setCustomName(String customName) { this.customName = customName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public boolean isVirtualDevice() { return virtualDevice; }
    public void setVirtualDevice(boolean virtualDevice) { this.virtualDevice = virtualDevice; }
}
