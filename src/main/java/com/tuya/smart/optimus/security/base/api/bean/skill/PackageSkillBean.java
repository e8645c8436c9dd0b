package com.tuya.smart.optimus.security.base.api.bean.skill;

/**
 * A skill of the home's service package and its type.
 */
public class PackageSkillBean {
    private String skill;
    /**
     * This is a primitive int, so a missing type reads as 0.
     */
    private int type;

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
