package com.tuya.smart.family.view;

/**
 * The screen that adds a member by account: the account's country, the home's name and the result.
 */
public interface ILinkAccountView extends IRightSettingView {
    /**
     * countryCode comes without the plus sign; the screen adds it.
     */
    void setCountry(String countryName, String countryCode, boolean initial);

    void onGetFamilyName(String name);

    void linkAccountSuc(String account);

    void linkAccountFail(String error, String errorCode);
}
