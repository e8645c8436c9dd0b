/*
 * Data-side contract for the family settings screen. Every method except getFamily returns void,
 * so loaded data and results must reach the screen some other way than a return value.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.home.sdk.bean.MemberBean;

/**
 * Loads and changes a home, its members and its invitation.
 */
public interface IFamilySettingModel {
    void loadHomeData(long homeId);

    void loadMembers(long homeId);

    void refreshData();

    void removeFamily(long homeId);

    void dismissFamily(long homeId);

    void removeMember(long memberId, long homeId);

    void addMember(long memberId, long homeId);

    void updateMember(MemberBean member);

    void updateFamily(FamilyBean family);

    void requestInvitation(long homeId);

    FamilyBean getFamily();
}
