// Stand-in for the security SDK's emergency-contact bean, as the cloud's contact JSON carries it.
package com.tuya.smart.optimus.security.base.api.bean.emergency;

import java.io.Serializable;

public class EmergencyContactBean implements Serializable {
    private Integer id;
    private Long homeId;
    private String phone;
    private String name;
    private String email;
    private String firstName;
    private String lastName;
    private String areaCode;
    private int sequence;
    private Long gmtCreate;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Long getHomeId() { return homeId; }
    public void setHomeId(Long homeId) { this.homeId = homeId; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public int getSequence() { return sequence; }
    public void setSequence(int sequence) { this.sequence = sequence; }
    public Long getGmtCreate() { return gmtCreate; }
    public void setGmtCreate(Long gmtCreate) { this.gmtCreate = gmtCreate; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
