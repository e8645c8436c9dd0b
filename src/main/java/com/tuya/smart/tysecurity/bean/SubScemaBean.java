/*
 * Holds one schema entry: a dp code, a type, a display name and a list of DpSchmas. The dpSchema
 * field is declared below its accessors but is stored and returned as the same reference, like the
 * other fields.
 */
package com.tuya.smart.tysecurity.bean;

import java.util.List;

public class SubScemaBean {
    private String dp;
    private String dpType;
    private String dpName;

    public List<DpSchmas> getDpSchema() {
        return dpSchema;
    }

    public void setDpSchema(List<DpSchmas> dpSchema) {
        this.dpSchema = dpSchema;
    }

    private List<DpSchmas> dpSchema;

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getDpType() {
        return dpType;
    }

    public void setDpType(String dpType) {
        this.dpType = dpType;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

}
