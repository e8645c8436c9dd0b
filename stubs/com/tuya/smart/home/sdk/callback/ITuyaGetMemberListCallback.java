// Stand-in for the home SDK's member-list callback.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

public interface ITuyaGetMemberListCallback {
    void onSuccess(List<MemberBean> members);

    void onError(String errorCode, String errorMessage);
}
