/*
 * Plain holder for one skill's status, kept as strings, with one getter and one setter per field.
 */
package com.tuya.smart.homearmed.alarm.packageskill.bean;

/**
 * One skill's status entry: open ("0" closed), and whether its routers must be checked ("1").
 */
public class SkillStatus {

    private String skill_name;
    /**
     * Kept as strings, so compare with "0" and "1" as text; a null value matches neither.
     */
    private String isOpen;
    private String isNeedCheckConfigRouter;

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getIsNeedCheckConfigRouter() {
        return isNeedCheckConfigRouter;
    }

    public void setIsNeedCheckConfigRouter(String isNeedCheckConfigRouter) {
        this.isNeedCheckConfigRouter = isNeedCheckConfigRouter;
    }
}
