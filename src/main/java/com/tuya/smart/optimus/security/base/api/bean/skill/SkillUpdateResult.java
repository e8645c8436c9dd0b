package com.tuya.smart.optimus.security.base.api.bean.skill;

/**
 * A push telling that a home's skills changed; data.type is "HOME_SKILL_UPDATE" for that home.
 */
public class SkillUpdateResult {
    /**
     * Null until set; check it before reading type or homeId.
     */
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String type;
        private long homeId;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public long getHomeId() { return homeId; }
        public void setHomeId(long homeId) { this.homeId = homeId; }
    }
}
