// Stand-in for the vendor home SDK's scene bean: its id, name, look, conditions and tasks.
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;

public class SceneBean {
    private String id;
    private String name;
    private String code;
    private boolean enabled;
    private String icon;
    private String background;
    private String decide;
    private List<SceneCondition> conditions;
    private List<SceneTask> actions;
    private List<PreCondition> preConditions;
    private int matchType;

    public static SceneBean createSceneBean(String name, String code, boolean enabled, String icon, String background,
                                            String decide, List<SceneCondition> conditions, List<SceneTask> actions,
                                            List<PreCondition> preConditions, int matchType) {
        SceneBean bean = new SceneBean();
        bean.name = name;
        bean.code = code;
        bean.enabled = enabled;
        bean.icon = icon;
        bean.background = background;
        bean.decide = decide;
        bean.conditions = conditions;
        bean.actions = actions;
        bean.preConditions = preConditions;
        bean.matchType = matchType;
        return bean;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    public String getDecide() { return decide; }
    public void setDecide(String decide) { this.decide = decide; }
    public List<SceneCondition> getConditions() { return conditions; }
    public void setConditions(List<SceneCondition> conditions) { this.conditions = conditions; }
    public List<SceneTask> getActions() { return actions; }
    public void setActions(List<SceneTask> actions) { this.actions = actions; }
    public List<PreCondition> getPreConditions() { return preConditions; }
    public void setPreConditions(List<PreCondition> preConditions) { this.preConditions = preConditions; }
    public int getMatchType() { return matchType; }
    public void setMatchType(int matchType) { this.matchType = matchType; }
}
