// Stand-in for the pairing-guide SDK's first-level device category (a cloud answer).
package com.tuya.smart.activator.guide.api.bean;

public class CategoryLevelOneBean {
    private String level1Code;

    public String getLevel1Code() { return level1Code; }
    public void setLevel1Code(String level1Code) { this.level1Code = level1Code; }
}
