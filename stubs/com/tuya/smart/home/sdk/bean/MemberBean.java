// Stand-in for the home SDK's member bean: a home member's user id and role.
package com.tuya.smart.home.sdk.bean;

public class MemberBean {
    private String uid;
    private int role;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
}
