// Stand-in for the SDK's key-value storage, over the app's shared preferences.
package com.tuya.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.MicroContext;

public final class StorageHelper {
    private StorageHelper() {
    }

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("storage_helper", Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
