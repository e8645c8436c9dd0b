/*
 * Plain holder for one home member's identity and contact details and for whether the member takes
 * part in the fence, with one getter and one setter per field.
 */
package com.tuya.smart.geofencesdk.bean;

/**
 * A home member of the fence; isEffective 1 means the member's phone takes part.
 */
public class FenceMemberBean {

    private String uid;
    private String nickname;
    private String username;
    private String mobile;
    private String email;
    /**
     * A boxed Integer, so null can stand for a missing value. Compare it with equals or check it
     * for null first, because unboxing a null throws.
     */
    private Integer isEffective;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(Integer isEffective) {
        this.isEffective = isEffective;
    }
}
