// Stand-in for the vendor SDK's signed-in user bean.
package com.tuya.smart.android.user.bean;

public class User {
    private String uid;
    private String headPic;
    private String email;
    private String mobile;
    private String phoneCode;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
}
