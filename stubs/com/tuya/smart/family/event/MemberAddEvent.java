// Stand-in for the host family module's event-bus contract of pages told that a home's members changed.
package com.tuya.smart.family.event;

import unnamed.FamilyEvent;

public interface MemberAddEvent {
    void onEvent(FamilyEvent event);
}
