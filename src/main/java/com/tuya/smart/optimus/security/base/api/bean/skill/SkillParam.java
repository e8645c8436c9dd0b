/*
 * Names a skill, holds its parameters as a fastjson JSONObject and gives it an int order, which is
 * 0 until setOrder is called.
 */
package com.tuya.smart.optimus.security.base.api.bean.skill;

import com.alibaba.fastjson.JSONObject;

public class SkillParam {
    private String skill;
    private JSONObject params;
    private int order;

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
