// Stand-in for the vendor SDK's product bean of a device: its category ("sp" / "wf_sp" for cameras).
package com.tuya.smart.sdk.bean;

public class ProductBean implements java.io.Serializable {
    private String category;
    private int capability;

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public int getCapability() { return capability; }
    public void setCapability(int capability) { this.capability = capability; }
}
