package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.FamilyBean;

/**
 * The page shown while the user has no home: it offers each pending invitation.
 */
public interface INoFamilyView {
    /**
     * This is called once for each invitation to offer.
     */
    void showInvitationDialog(FamilyBean family);
}
