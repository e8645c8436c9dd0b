/*
 * Holds a single list of SkillStatus entries; the getter returns the stored reference, which is
 * null until set.
 */
package com.tuya.smart.homearmed.alarm.packageskill.bean;

import java.util.List;

public class SkillStatusBean {

    private List<SkillStatus> skills_status;

    public List<SkillStatus> getSkills_status() {
        return skills_status;
    }

    public void setSkills_status(List<SkillStatus> skills_status) {
        this.skills_status = skills_status;
    }
}
