// Stand-in for the host app's family service observer: told when the current home changes.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeExObserver {
    void onFamilyChanged(long gid, String name);

    void onFamilyNameChanged(String name);

    void onFamilyStateChanged(long gid, String name, boolean flag);

    void onFragmentReady();
}
