// Stand-in for the vendor home SDK's entry point: the cached home/device data, homes and the signed-in user.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaUser;

public final class TuyaHomeSdk {

    /**
     * One cache is shared by the whole process, and it is empty until a test fills it with
     * putHome, putRoom or putGroup. The SDK fills its own cache from cloud answers instead.
     */
    private static final ITuyaHomeDataManager DATA = new ITuyaHomeDataManager();
    private static final ITuyaUser USER = new ITuyaUser();
    private static final com.tuya.smart.home.sdk.api.ITuyaHomeMember MEMBER = new com.tuya.smart.home.sdk.api.ITuyaHomeMember();

    private static final com.tuya.smart.sdk.api.ITuyaMqttChannel MQTT = new com.tuya.smart.sdk.api.ITuyaMqttChannel();

    private static final com.tuya.smart.sdk.api.ITuyaSigMesh SIG_MESH = new com.tuya.smart.sdk.api.ITuyaSigMesh();

    /** What the device, mesh and group handles were asked to do, in order; a test reads and clears it. */
    public static final java.util.List<String> deviceActions = new java.util.ArrayList<>();

    /** The listeners registered on each device id; a test calls them as the device would. */
    public static final java.util.Map<String, java.util.List<com.tuya.smart.sdk.api.IDevListener>> devListeners = new java.util.HashMap<>();

    private TuyaHomeSdk() {
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return DATA;
    }

    /**
     * Each call gives a fresh handle that reads and writes only that in-memory cache and makes no
     * cloud request, unlike the SDK's home handle.
     */
    public static ITuyaHome newHomeInstance(long homeId) {
        return new ITuyaHome(homeId);
    }

    public static com.tuya.smart.home.sdk.api.ITuyaRoom newRoomInstance(long roomId) {
        return new com.tuya.smart.home.sdk.api.ITuyaRoom(roomId);
    }

    public static ITuyaUser getUserInstance() {
        return USER;
    }

    public static com.tuya.smart.home.sdk.api.ITuyaHomeMember getMemberInstance() {
        return MEMBER;
    }

    public static com.tuya.smart.sdk.api.ITuyaMqttChannel getMqttChannelInstance() {
        return MQTT;
    }

    public static com.tuya.smart.sdk.api.ITuyaDevice newDeviceInstance(String devId) {
        return new com.tuya.smart.sdk.api.ITuyaDevice(devId);
    }

    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return new com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice(meshId);
    }

    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return new com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice(meshId);
    }

    public static com.tuya.smart.sdk.api.ITuyaSigMesh getSigMeshInstance() {
        return SIG_MESH;
    }

    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return new com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup("SigMesh", groupId);
    }

    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return new com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup("BlueMesh", groupId);
    }

    public static com.tuya.smart.sdk.api.ITuyaGroup newGroupInstance(long groupId) {
        return new com.tuya.smart.sdk.api.ITuyaGroup(groupId);
    }
}
