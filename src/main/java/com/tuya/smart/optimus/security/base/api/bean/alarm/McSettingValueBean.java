/*
 * Holds the step list of a monitoring-center setting. Each StepBean pairs a service field with its
 * value, a title and an edited flag. The outer bean only wraps the list and applies no checks, so
 * a list that was never set reads null.
 */
package com.tuya.smart.optimus.security.base.api.bean.alarm;

import java.util.List;

/**
 * The filled-in steps of a monitoring-center service.
 */
public class McSettingValueBean {
    private List<StepBean> step;

    public List<StepBean> getStep() {
        return step;
    }

    public void setStep(List<StepBean> step) {
        this.step = step;
    }

    /**
     * Static nested, so a StepBean can be built without an outer instance; edited starts false
     * until set.
     */
    public static class StepBean {
        private String servicesField;
        private String value;
        private String title;
        private boolean edited;

        public String getServicesField() {
            return servicesField;
        }

        public void setServicesField(String servicesField) {
            this.servicesField = servicesField;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isEdited() {
            return edited;
        }

        public void setEdited(boolean edited) {
            this.edited = edited;
        }
    }
}
