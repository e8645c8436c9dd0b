// Stand-in for the vendor SDK's key-value preferences, over the app's SharedPreferences.
package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.MicroContext;

public final class PreferencesUtil {

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("preferences_util", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }
}
