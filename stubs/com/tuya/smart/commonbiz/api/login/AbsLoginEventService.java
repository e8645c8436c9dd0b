// Stand-in for the host app's login-event service: told when the user signs out (here only counted).
package com.tuya.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import unnamed.MicroService;

public class AbsLoginEventService extends MicroService {
    private int logoutCount;

    public void onLogout(Context context, Bundle bundle) {
        logoutCount++;
    }

    public int getLogoutCount() {
        return logoutCount;
    }
}
