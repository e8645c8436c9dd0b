// Stand-in for the vendor home SDK's user handle: the signed-in user, set by a test or run.
package com.tuya.smart.home.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;

public class ITuyaUser {

    private User user;
    private CommonConfigBean commonConfig;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isLogin() {
        return user != null;
    }

    public void setCommonConfig(CommonConfigBean config) {
        commonConfig = config;
    }

    /** Answers on the main looper with the config a test put, or an error when none was put. */
    public void getCommonServices(ICommonConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (commonConfig == null) {
                callback.onError("NOT_PUT", "no common config");
            } else {
                callback.onSuccess(commonConfig);
            }
        });
    }

    /** Signs the user out and answers on the main looper. */
    public void logout(ILogoutCallback callback) {
        user = null;
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
