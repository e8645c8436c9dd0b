// Stand-in for the host app's family service implementation; the start registers it, a test sets the current home.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;

import java.util.ArrayList;
import java.util.List;

public class StubFamilyService extends AbsFamilyService {

    private long homeId;
    private String homeName;
    private final List<OnCurrentFamilyGetter> getters = new ArrayList<>();
    private final List<OnFamilyChangeExObserver> observers = new ArrayList<>();

    /** Switches the current home and tells every registered getter. */
    public void setCurrentHome(long homeId, String homeName) {
        this.homeId = homeId;
        this.homeName = homeName;
        for (OnCurrentFamilyGetter getter : new ArrayList<>(getters)) {
            getter.onCurrentFamilyGet(homeId, homeName);
        }
        for (OnFamilyChangeExObserver observer : new ArrayList<>(observers)) {
            observer.onFamilyChanged(homeId, homeName);
        }
        for (OnFamilyChangeObserver observer : new ArrayList<>(shiftObservers)) {
            observer.onFamilyShift(homeId, homeName);
        }
    }

    private final List<OnFamilyChangeObserver> shiftObservers = new ArrayList<>();

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        shiftObservers.add(observer);
    }

    @Override
    public void unregisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        shiftObservers.remove(observer);
    }

    @Override
    public long getCurrentHomeId() {
        return homeId;
    }

    @Override
    public String getCurrentHomeName() {
        return homeName;
    }

    @Override
    public ITuyaHome getTuyaHome() {
        return TuyaHomeSdk.newHomeInstance(homeId);
    }

    @Override
    public void registerCurrentFamilyGetter(OnCurrentFamilyGetter getter) {
        getters.add(getter);
        getter.onCurrentFamilyGet(homeId, homeName);
    }

    @Override
    public void unregisterCurrentFamilyGetter(OnCurrentFamilyGetter getter) {
        getters.remove(getter);
    }

    @Override
    public void registerFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        observers.remove(observer);
    }
}
