package com.tuya.smart.family.view;

/**
 * A screen told whether the home's address was saved.
 */
public interface IMapView {
    void saveAddressSuc();

    /**
     * A failure carries a message for the user and a code.
     */
    void saveAddressFail(String error, String errorCode);
}
