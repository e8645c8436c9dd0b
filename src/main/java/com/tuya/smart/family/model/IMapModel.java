package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;

/**
 * Saves a home's address and coordinates.
 */
public interface IMapModel {
    /**
     * The address text and its coordinates are saved together for one home.
     */
    void saveAddress(FamilyBean familyBean, String address, double lat, double lng);
}
