/*
 * Models a skill configuration sheet as a tree: a sheet has a version string and a list of skills,
 * each skill has named configurations, and each configuration has conditions plus nested
 * sub-configurations of its own type. The classes only hold data; nothing here validates or walks
 * the tree. Field names use underscores while accessor names are camel case, so renaming one means
 * changing the other to match.
 */
package com.tuya.smart.optimus.security.base.api.bean.skill;

import java.util.List;

public class SkillConfigSheetBean {
    private String skill_version;
    private List<SkillBean> skills;

    public String getSkillVersion() {
        return skill_version;
    }

    public void setSkillVersion(String skillVersion) {
        this.skill_version = skillVersion;
    }

    public List<SkillBean> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillBean> skills) {
        this.skills = skills;
    }

    /**
     * One named skill with its configuration list; the list stays null until set.
     */
    public static class SkillBean {
        private String skill_name;
        private List<SkillConfigBean> configurations;

        public String getSkillName() {
            return skill_name;
        }

        public void setSkillName(String skillName) {
            this.skill_name = skillName;
        }

        public List<SkillConfigBean> getConfigurations() {
            return configurations;
        }

        public void setConfigurations(List<SkillConfigBean> configurations) {
            this.configurations = configurations;
        }
    }

    /**
     * One configuration node with a router string, an H5 router key and a list of conditions.
     */
    public static class SkillConfigBean{
        private String config_name;
        private String router;
        private String H5_router_key;
        private List<SkillConditionBean> conditions;
        /**
         * Same type as the enclosing node, so configurations nest to any depth; code that walks
         * them must stop on a null or empty list.
         */
        private List<SkillConfigBean> sub_configurations;

        public String getConfigName() {
            return config_name;
        }

        public void setConfigName(String configName) {
            this.config_name = configName;
        }

        public String getRouter() {
            return router;
        }

        public void setRouter(String router) {
            this.router = router;
        }

        public String getH5RouterKey() {
            return H5_router_key;
        }

        public void setH5RouterKey(String key) {
            this.H5_router_key = key;
        }

        public List<SkillConditionBean> getConditions() {
            return conditions;
        }

        public void setConditions(List<SkillConditionBean> conditions) {
            this.conditions = conditions;
        }

        public List<SkillConfigBean> getSubConfigurations() {
            return sub_configurations;
        }

        public void setSubConfigurations(List<SkillConfigBean> subConfigurations) {
            this.sub_configurations = subConfigurations;
        }
    }

    /**
     * A named condition made of key, value and relation_ship strings; how they are combined is
     * left to the code that reads them.
     */
    public static class SkillConditionBean {
        private String condition_name;
        private String key;
        private String value;
        private String relation_ship;

        public String getConditionName() {
            return condition_name;
        }

        public void setConditionName(String conditionName) {
            this.condition_name = conditionName;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getRelationship() {
            return relation_ship;
        }

        public void setRelationship(String relationship) {
            this.relation_ship = relationship;
        }
    }
}
