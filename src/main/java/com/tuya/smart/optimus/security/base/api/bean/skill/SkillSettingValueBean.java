package com.tuya.smart.optimus.security.base.api.bean.skill;

/**
 * The filled-in setting steps of a skill.
 */
public class SkillSettingValueBean {
}
