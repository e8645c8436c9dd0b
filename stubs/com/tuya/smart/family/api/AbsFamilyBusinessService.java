// Stand-in for the host app's family business service: whether its no-family page is on top (a test sets it).
package com.tuya.smart.family.api;

import unnamed.MicroService;

public class AbsFamilyBusinessService extends MicroService {
    private boolean noFamilyOnTop;

    public void setNoFamilyActivityInTop(boolean onTop) {
        noFamilyOnTop = onTop;
    }

    public boolean noFamilyActivityInTop() {
        return noFamilyOnTop;
    }
}
