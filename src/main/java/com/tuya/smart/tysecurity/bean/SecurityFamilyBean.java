package com.tuya.smart.tysecurity.bean;

/**
 * A home in the security upgrade result: its name, result text and result code.
 */
public class SecurityFamilyBean {
    private String homeName;
    private String result;
    /**
     * This is a primitive int, so a missing code reads as 0; result is the matching text.
     */
    private int resultCode;

    public String getHomeName() { return homeName; }
    public void setHomeName(String homeName) { this.homeName = homeName; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
}
