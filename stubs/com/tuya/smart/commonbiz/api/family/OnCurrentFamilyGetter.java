// Stand-in for the host app's family service callback: told the current home.
package com.tuya.smart.commonbiz.api.family;

public interface OnCurrentFamilyGetter {
    void onCurrentFamilyGet(long homeId, String homeName);
}
