// Stand-in for the vendor home SDK's scene part bean (SceneCondition): one condition of a scene.
package com.tuya.smart.home.sdk.bean.scene;

public class SceneCondition {
    private String entityId;
    private String entityName;
    private int entityType;
    private String entitySubIds;
    private String exprDisplay;
    private Object expr;
    private String iconUrl;
    private String handleStrategy;
    private ConditionExtraInfoBean extraInfo;

    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public String getEntitySubIds() { return entitySubIds; }
    public void setEntitySubIds(String entitySubIds) { this.entitySubIds = entitySubIds; }
    public String getExprDisplay() { return exprDisplay; }
    public void setExprDisplay(String exprDisplay) { this.exprDisplay = exprDisplay; }
    public Object getExpr() { return expr; }
    public void setExpr(Object expr) { this.expr = expr; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getHandleStrategy() { return handleStrategy; }
    public void setHandleStrategy(String handleStrategy) { this.handleStrategy = handleStrategy; }
    public ConditionExtraInfoBean getExtraInfo() { return extraInfo; }
    public void setExtraInfo(ConditionExtraInfoBean extraInfo) { this.extraInfo = extraInfo; }
}
