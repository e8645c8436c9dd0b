package com.tuya.smart.tysecurity.bean;

/**
 * A monitoring contact as the cloud's monitoring config carries it.
 */
public class ContactBean {
    private Integer id;
    private Long homeId;
    private String phone;
    private String firstName;
    private String lastName;
    private String areaCode;
    private Integer sequence;
    private Long gmtCreate;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Long getHomeId() { return homeId; }
    public void setHomeId(Long homeId) { this.homeId = homeId; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public Integer getSequence() { return sequence; }
    public void setSequence(Integer sequence) { this.sequence = sequence; }
    public Long getGmtCreate() { return gmtCreate; }
    public void setGmtCreate(Long gmtCreate) { this.gmtCreate = gmtCreate; }
}
