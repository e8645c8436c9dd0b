// Stand-in for the host app's family service: the current home (id, name, role) and who is told of it.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.api.ITuyaHome;

import unnamed.MicroService;

public abstract class AbsFamilyService extends MicroService {

    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    /** The current home; its cached HomeBean carries the user's role. */
    public abstract ITuyaHome getTuyaHome();

    /** The getter is told the current home now and on each later switch until unregistered. */
    public abstract void registerCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    public abstract void unregisterCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    /** The observer is told of each later switch of the current home until unregistered. */
    public abstract void registerFamilyChangeObserver(OnFamilyChangeExObserver observer);

    public abstract void unregisterFamilyChangeObserver(OnFamilyChangeExObserver observer);

    /** The observer is told when the user moves to another home, until unregistered. */
    public abstract void registerFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void unregisterFamilyShiftObserver(OnFamilyChangeObserver observer);

    /** Switches the current home. */
    public abstract void setCurrentHome(long homeId, String homeName);
}
