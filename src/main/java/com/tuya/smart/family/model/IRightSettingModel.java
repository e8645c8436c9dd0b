package com.tuya.smart.family.model;

/**
 * Loads the rooms and scenes a member may use.
 */
public interface IRightSettingModel {
    /**
     * Scene and room rights are loaded separately and answered separately.
     */
    void getSceneAuth(long homeId, long memberId);

    void getRoomAuth(long homeId, long memberId);
}
