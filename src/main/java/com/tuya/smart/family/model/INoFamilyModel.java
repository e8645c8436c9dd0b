package com.tuya.smart.family.model;

/**
 * Loads the homes the user is invited to.
 */
public interface INoFamilyModel {
    /**
     * No home id is taken, since the user has no home yet.
     */
    void loadInvitations();
}
