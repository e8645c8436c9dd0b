// Stand-in for the UI kit's event-bus contract of screens refreshed after the host's location setting.
package com.tuyasmart.stencil.event;

import unnamed.LocationSettingEvent;

public interface UIUpdateEvent {
    void onEventMainThread(LocationSettingEvent event);
}
