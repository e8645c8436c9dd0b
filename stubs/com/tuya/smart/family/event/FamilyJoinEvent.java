// Stand-in for the host family module's event-bus contract of pages closed once a home is joined.
package com.tuya.smart.family.event;

import unnamed.NoFamilyExitEvent;

public interface FamilyJoinEvent {
    void onEvent(NoFamilyExitEvent event);
}
