package com.tuya.smart.optimus.security.base.api.bean.alarm;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The rows of a monitoring-center settings page, as raw JSON objects.
 */
public class McSettingConfigBean {
    /**
     * Rows stay raw fastjson objects, so each field is read by key; null until set.
     */
    private List<JSONObject> content;

    public List<JSONObject> getContent() {
        return content;
    }

    public void setContent(List<JSONObject> content) {
        this.content = content;
    }
}
