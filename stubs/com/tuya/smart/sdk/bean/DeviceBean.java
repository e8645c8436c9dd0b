// Stand-in for the vendor SDK's device bean.
package com.tuya.smart.sdk.bean;

public class DeviceBean implements java.io.Serializable {
    private String devId;
    private String parentId;
    private String name;
    private String iconUrl;
    private String productId;
    private String category;
    private Boolean isOnline = true;
    private ProductBean productBean = new ProductBean();
    private int displayOrder = -1;
    private int homeDisplayOrder;
    private final java.util.Map<String, Object> dps = new java.util.HashMap<>();

    public java.util.Map<String, Object> getDps() { return dps; }

    private boolean bleMesh;
    private boolean sigMesh;
    private boolean sigMeshWifi;
    private boolean virtual;
    private String meshId;
    private boolean isShare;
    private boolean zigBeeSubDev;
    private boolean is433SubDev;
    private boolean infraredSubDev;

    public boolean isBleMesh() { return bleMesh; }
    public void setBleMesh(boolean bleMesh) { this.bleMesh = bleMesh; }
    public boolean isSigMesh() { return sigMesh; }
    public void setSigMesh(boolean sigMesh) { this.sigMesh = sigMesh; }
    public boolean isSigMeshWifi() { return sigMeshWifi; }
    public void setSigMeshWifi(boolean sigMeshWifi) { this.sigMeshWifi = sigMeshWifi; }
    public boolean isVirtual() { return virtual; }
    public void setVirtual(boolean virtual) { this.virtual = virtual; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean isOnline) { this.isOnline = isOnline; }
    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean productBean) { this.productBean = productBean; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int homeDisplayOrder) { this.homeDisplayOrder = homeDisplayOrder; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public boolean getIsShare() { return isShare; }
    public void setIsShare(boolean isShare) { this.isShare = isShare; }
    public boolean isZigBeeSubDev() { return zigBeeSubDev; }
    public void setZigBeeSubDev(boolean zigBeeSubDev) { this.zigBeeSubDev = zigBeeSubDev; }
    public boolean is433SubDev() { return is433SubDev; }
    public boolean isInfraredSubDev() { return infraredSubDev; }
}
