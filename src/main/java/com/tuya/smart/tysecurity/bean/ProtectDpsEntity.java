/*
 * Describes one data point for display: its dp code, its type, a name key, and valueNames, which
 * pairs raw values with name keys.
 */
package com.tuya.smart.tysecurity.bean;

import java.util.List;

public class ProtectDpsEntity {

    /**
     * dp : alarm_volume
     * dpType : ENUM
     * keyName : smart_alarm_alarm_volume
     * valueNames : [[0,"smart_alarm_volume_mute"],[1,"smart_alarm_volume_low"],[2,"smart_alarm_volume_medium"],[3,"smart_alarm_volume_high"]]
     */

    private String dp;
    private String dpType;
    private String keyName;
    /**
     * Each inner list holds one value and its name key, as in the sample above. The elements are
     * typed Object because the sample mixes numbers and strings, so callers must cast each element
     * before use.
     */
    private List<List<Object>> valueNames;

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

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public List<List<Object>> getValueNames() {
        return valueNames;
    }

    public void setValueNames(List<List<Object>> valueNames) {
        this.valueNames = valueNames;
    }
}
