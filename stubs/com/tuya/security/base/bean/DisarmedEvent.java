// Stand-in for the UI kit's disarm event receiver on the event bus.
package com.tuya.security.base.bean;

public interface DisarmedEvent {
    void onEventMainThread(DisarmedEventBean disarmedEventBean);
}
