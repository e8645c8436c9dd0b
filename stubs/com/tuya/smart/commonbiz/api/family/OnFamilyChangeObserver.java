// Stand-in for the host app's family shift observer: told when the user moves to another home.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {
    void onFamilyShift(long homeId, String name);
}
