// Stand-in for the user SDK's common-config callback.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.CommonConfigBean;

public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean configBean);

    void onError(String code, String error);
}
