package com.tuya.smart.tysecurity.bean;

/**
 * The home's feedback mark code.
 */
public class MarkCodeBean {
    /**
     * Null until set.
     */
    private String code;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
