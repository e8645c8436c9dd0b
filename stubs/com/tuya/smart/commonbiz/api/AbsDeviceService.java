// Stand-in for the host app's device service: told when a group of the home is removed.
package com.tuya.smart.commonbiz.api;

import unnamed.MicroService;

public abstract class AbsDeviceService extends MicroService {

    public abstract void notifyGroupRemoved(long groupId);

    private final java.util.List<OnDeviceServiceListener> listeners = new java.util.ArrayList<>();

    public void registerListener(OnDeviceServiceListener listener) { listeners.add(listener); }

    public void unregisterListener(OnDeviceServiceListener listener) { listeners.remove(listener); }
}
