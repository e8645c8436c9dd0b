// Stand-in for the home SDK's member API: members, their room and scene rights and invitations a test put; answers on the main looper.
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
    /**
     * Every answer here comes only from data a test put with the put methods and is posted to the
     * main looper, where the SDK asks the cloud.
     */
    private final Map<Long, List<MemberBean>> members = new HashMap<>();

    public void putMembers(long homeId, List<MemberBean> list) {
        members.put(homeId, list);
    }

    /**
     * When a test has put no list for the home, the callback gets an error rather than an empty
     * list; otherwise it gets a copy of that list.
     */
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

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
    private final Map<String, List<com.tuya.smart.home.sdk.bean.RoomAuthBean>> roomAuths = new HashMap<>();
    private final Map<String, List<com.tuya.smart.home.sdk.bean.scene.SceneAuthBean>> sceneAuths = new HashMap<>();
    private final Map<Long, com.tuya.sdk.home.bean.InviteMessageBean> homeInvitations = new HashMap<>();
    private List<com.tuya.smart.home.sdk.bean.HomeBean> userInvitations;

    /** Adds the member to its home (a new id when it has none) and answers it. */
    public void addMember(MemberBean member, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<MemberBean> callback) {
        post(() -> {
            if (member.getMemberId() == 0) member.setMemberId(System.nanoTime());
            members.computeIfAbsent(member.getHomeId(), id -> new ArrayList<>()).add(member);
            callback.onSuccess(member);
        });
    }

    /** Replaces the member of the same id. */
    public void updateMember(MemberBean member, com.tuya.smart.sdk.api.IResultCallback callback) {
        post(() -> {
            List<MemberBean> list = members.get(member.getHomeId());
            if (list == null) {
                callback.onError("NOT_PUT", "no members of home " + member.getHomeId());
                return;
            }
            list.replaceAll(old -> old.getMemberId() == member.getMemberId() ? member : old);
            callback.onSuccess();
        });
    }

    public void removeMember(long memberId, com.tuya.smart.sdk.api.IResultCallback callback) {
        post(() -> {
            for (List<MemberBean> list : members.values()) list.removeIf(member -> member.getMemberId() == memberId);
            callback.onSuccess();
        });
    }

    public void putInvitation(long homeId, com.tuya.sdk.home.bean.InviteMessageBean invitation) {
        homeInvitations.put(homeId, invitation);
    }

    public void getInvitationMessage(long homeId, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.sdk.home.bean.InviteMessageBean> callback) {
        post(() -> {
            com.tuya.sdk.home.bean.InviteMessageBean invitation = homeInvitations.get(homeId);
            if (invitation == null) {
                callback.onError("NOT_PUT", "no invitation of home " + homeId);
            } else {
                callback.onSuccess(invitation);
            }
        });
    }

    /** The homes the signed-in user is invited to. */
    public void putUserInvitations(List<com.tuya.smart.home.sdk.bean.HomeBean> homes) {
        userInvitations = homes;
    }

    public void queryUserInvitations(com.tuya.smart.home.sdk.callback.ITuyaResultCallback<List<com.tuya.smart.home.sdk.bean.HomeBean>> callback) {
        post(() -> {
            if (userInvitations == null) {
                callback.onError("NOT_PUT", "no invitations");
            } else {
                callback.onSuccess(new ArrayList<>(userInvitations));
            }
        });
    }

    public void saveAuthRoomList(long homeId, long memberId, List<com.tuya.smart.home.sdk.bean.RoomAuthBean> rooms, com.tuya.smart.sdk.api.IResultCallback callback) {
        post(() -> {
            roomAuths.put(homeId + ":" + memberId, new ArrayList<>(rooms));
            callback.onSuccess();
        });
    }

    public void getAuthRoomList(long homeId, long memberId, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<List<com.tuya.smart.home.sdk.bean.RoomAuthBean>> callback) {
        post(() -> callback.onSuccess(roomAuths.get(homeId + ":" + memberId)));
    }

    public void putSceneAuths(long homeId, long memberId, List<com.tuya.smart.home.sdk.bean.scene.SceneAuthBean> scenes) {
        sceneAuths.put(homeId + ":" + memberId, scenes);
    }

    public void getAuthSceneList(long homeId, long memberId, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<List<com.tuya.smart.home.sdk.bean.scene.SceneAuthBean>> callback) {
        post(() -> callback.onSuccess(sceneAuths.get(homeId + ":" + memberId)));
    }
}
