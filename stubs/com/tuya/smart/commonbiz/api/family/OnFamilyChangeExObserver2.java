// Stand-in for the host app's fuller family observer: the current home's switch and rename, no home left, list changes.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public abstract class OnFamilyChangeExObserver2 implements OnFamilyChangeExObserver {
    public abstract void onCurrentFamilyChanged(long homeId, String name);

    public abstract void onNoFamily(boolean whenFamilyRemove);

    public abstract void onFamilyListChanged(List<HomeBean> list, HomeBean current);

    public abstract void onFamilyRefresh();

    public abstract void onFamilyShift(long homeId, String name, boolean flag);

    @Override
    public void onFamilyChanged(long gid, String name) {
        onCurrentFamilyChanged(gid, name);
    }

    @Override
    public void onFamilyStateChanged(long gid, String name, boolean flag) {
    }

    @Override
    public void onFragmentReady() {
    }
}
