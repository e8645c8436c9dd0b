// Stand-in for the device-config module's model contract of the bind-success page (the home's rooms).
package com.tuya.smart.deviceconfig.base.model.interfaces;

public interface IBindDeviceSucModel {
    void loadRooms();

    void onDestroy();
}
