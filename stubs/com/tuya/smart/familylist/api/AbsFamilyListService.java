// Stand-in for the host app's family-list service: opens the host's home list page (here only counted).
package com.tuya.smart.familylist.api;

import android.app.Activity;
import android.content.Context;

import unnamed.MicroService;

public class AbsFamilyListService extends MicroService {
    private int openCount;

    public void openFamilyList(Context context, Activity activity) {
        openCount++;
    }

    public int getOpenCount() {
        return openCount;
    }

    /** The page that used the service is gone; the stand-in holds nothing to free. */
    public void onDestroy() {
    }
}
