// Stand-in for the security SDK's bean of a service message sent to the home.
package com.tuya.smart.optimus.security.base.api.bean.maintenance;

import java.io.Serializable;
import java.util.List;

public class ServiceMessageBean implements Serializable {
    private String handle;
    private String homeName;
    private int industry;
    private int floor;
    private int area;
    private String address;
    private List<Contact> contactList;
    private String dispatcher;
    private String remark;
    private long dispatchTime;
    private String receiver;
    private String feedback;
    private List<String> receiverImages;
    private long completeTime;

    public String getHandle() { return handle; }
    public void setHandle(String handle) { this.handle = handle; }
    public String getHomeName() { return homeName; }
    public void setHomeName(String homeName) { this.homeName = homeName; }
    public int getIndustry() { return industry; }
    public void setIndustry(int industry) { this.industry = industry; }
    public int getFloor() { return floor; }
    public void setFloor(int floor) { this.floor = floor; }
    public int getArea() { return area; }
    public void setArea(int area) { this.area = area; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public List<Contact> getContactList() { return contactList; }
    public void setContactList(List<Contact> contactList) { this.contactList = contactList; }
    public String getDispatcher() { return dispatcher; }
    public void setDispatcher(String dispatcher) { this.dispatcher = dispatcher; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public long getDispatchTime() { return dispatchTime; }
    public void setDispatchTime(long dispatchTime) { this.dispatchTime = dispatchTime; }
    public String getReceiver() { return receiver; }
    public void setReceiver(String receiver) { this.receiver = receiver; }
    public String getFeedback() { return feedback; }
    public void setFeedback(String feedback) { this.feedback = feedback; }
    public List<String> getReceiverImages() { return receiverImages; }
    public void setReceiverImages(List<String> receiverImages) { this.receiverImages = receiverImages; }
    public long getCompleteTime() { return completeTime; }
    public void setCompleteTime(long completeTime) { this.completeTime = completeTime; }

    /** A contact of the site: area code and phone. */
    public static class Contact implements Serializable {
        private String areaCode;
        private String phone;

        public String getAreaCode() { return areaCode; }
        public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
    }
}
