package com.tuya.smart.family.view;

import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

/**
 * The family settings screen: the home's members and room count, and the results of changing the home.
 */
public interface IFamilySettingView {
    void updateData(List<MemberBean> members);

    /**
     * The settings screen also refills the home-name field on this call.
     */
    void updateRoomCount(int count);

    void updateMemberSuc(MemberBean member);

    void updateFamilySuc();

    void updateMonitorStateSuc(int type);

    void removeFamilySuc();

    /**
     * Removing a home and leaving one report failure through separate callbacks.
     */
    void removeFamilyFail(String error, String errorCode);

    void leaveFamilyFail(String error, String errorCode);

    void inviteMemberSuc();

    void inviteCodeLimitError(String error);
}
