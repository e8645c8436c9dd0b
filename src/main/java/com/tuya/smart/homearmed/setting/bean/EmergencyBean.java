/*
 * Holds one row of the emergency-contact lists. The item type, fixed when the row is made, picks
 * header or entry; every other field is settable and filled in by the lists. The class is
 * Serializable, so a row can be put in a Bundle or an Intent extra.
 */
package com.tuya.smart.homearmed.setting.bean;

import com.tuya.security.base.adapter.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A row of the emergency-contact lists: type 0 is the list's header, type 1 a contact or a family
 * member, with whether it is the user, a family member, already added, or may not be added.
 */
public class EmergencyBean implements MultiItemEntity, Serializable {
    /**
     * Final, so a row can't switch between header and entry after construction. getItemType
     * reports it as the MultiItemEntity type.
     */
    private final int itemType;
    /**
     * A boxed Integer, so it stays null until set, unlike order, which starts at 0.
     */
    private Integer id;
    private String phone;
    private String name;
    private String email;
    private String areaCode;
    private String firstName;
    private String lastName;
    /**
     * Starts at 0, and the four flags below start false, until the lists set them.
     */
    private int order;
    private boolean currentUser;
    private boolean familyMember;
    private boolean limitted;
    private boolean added;

    public EmergencyBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() { return itemType; }
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public boolean isCurrentUser() { return currentUser; }
    public void setCurrentUser(boolean currentUser) { this.currentUser = currentUser; }
    public boolean isFamilyMember() { return familyMember; }
    public void setFamilyMember(boolean familyMember) { this.familyMember = familyMember; }
    public boolean isLimitted() { return limitted; }
    public void setLimitted(boolean limitted) { this.limitted = limitted; }
    public boolean isAdded() { return added; }
    public void setAdded(boolean added) { this.added = added; }
}
