// Stand-in for the host app's device service listener: told of device and group changes.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface OnDeviceServiceListener {
    void onDeviceRemoved(String devId);
    void onGroupRenamed(long groupId, String newName);
    void onDeviceRenamed(String devId, String newName);
    void onGroupAdded(long groupId);
    void onGroupRemoved(long groupId);
    void onItemsRemoved(List<String> ids, boolean isRemoveGroup);
    void onDeviceListUpdated(List<DeviceBean> deviceBeans);
    void onGroupListUpdated(List<GroupBean> groupBeans);
    void onRefresh();
}
