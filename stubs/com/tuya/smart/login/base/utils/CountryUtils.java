// Stand-in for the login module's country data: the known countries, set by a test or run, and the device's own.
package com.tuya.smart.login.base.utils;

import android.content.Context;

import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.bean.CountryRespBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CountryUtils {

    private static final List<CountryRespBean> COUNTRIES = new ArrayList<>();
    private static boolean overseas = true;

    private CountryUtils() {
    }

    public static void setCountryList(List<CountryRespBean> countries) {
        COUNTRIES.clear();
        COUNTRIES.addAll(countries);
    }

    public static List<CountryRespBean> getCountryList(Context context) {
        return COUNTRIES;
    }

    /** The known country of the device's locale, or an empty one. */
    public static CountryData getCountryData(Context context) {
        for (CountryRespBean country : COUNTRIES) {
            if (Locale.getDefault().getCountry().equalsIgnoreCase(country.getAbbr())) {
                return new CountryData(country.getEnglish(), country.getCode());
            }
        }
        return new CountryData("", "");
    }

    /** Whether the app serves an account outside mainland China; a test sets it. */
    public static boolean isOverseas() {
        return overseas;
    }

    public static void setOverseas(boolean value) {
        overseas = value;
    }
}
