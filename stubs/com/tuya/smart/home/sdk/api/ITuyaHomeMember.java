// Stand-in for the home SDK's member API: answers on the main looper with the members a test put.
package com.tuya.smart.home.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ITuyaHomeMember {
    private final Map<Long, List<MemberBean>> members = new HashMap<>();

    public void putMembers(long homeId, List<MemberBean> list) {
        members.put(homeId, list);
    }

    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<MemberBean> list = members.get(homeId);
            if (list == null) {
                callback.onError("NOT_PUT", "no members of home " + homeId);
            } else {
                callback.onSuccess(new ArrayList<>(list));
            }
        });
    }
}
