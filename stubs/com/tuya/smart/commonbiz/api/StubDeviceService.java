// Stand-in for the host app's device service implementation; the start registers it, it keeps the removed group ids.
package com.tuya.smart.commonbiz.api;

import java.util.ArrayList;
import java.util.List;

public class StubDeviceService extends AbsDeviceService {

    private final List<Long> removedGroups = new ArrayList<>();

    @Override
    public void notifyGroupRemoved(long groupId) {
        removedGroups.add(groupId);
    }

    public List<Long> getRemovedGroups() {
        return removedGroups;
    }
}
