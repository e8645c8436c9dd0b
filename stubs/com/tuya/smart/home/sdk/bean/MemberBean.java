// Stand-in for the home SDK's member bean: a home member's ids, name, account, user id and role.
package com.tuya.smart.home.sdk.bean;

public class MemberBean implements java.io.Serializable {
    private long memberId;
    private long homeId;
    private String nickName;
    private String account;
    private boolean admin;

    public long getMemberId() { return memberId; }
    public void setMemberId(long memberId) { this.memberId = memberId; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    private String countryCode;

    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public boolean isAdmin() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }

    private String uid;
    private int role;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
}
