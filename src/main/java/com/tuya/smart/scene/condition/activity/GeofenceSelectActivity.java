package com.tuya.smart.scene.condition.activity;

/**
 * The user's own location as a scene condition: the same arrived / leaving choice as the home's.
 */
public class GeofenceSelectActivity extends TYGeofenceConditionOperateListActivity {

    @Override
    public String getPageName() {
        // Returned as the tracked page name that BaseActivity requires.
        return "GeofenceSelectActivity";
    }
}
