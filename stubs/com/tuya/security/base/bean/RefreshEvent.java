// Stand-in for the UI kit's refresh event subscriber: told each RefreshEventBean posted on the event bus.
package com.tuya.security.base.bean;

public interface RefreshEvent {
    void onEventMainThread(RefreshEventBean refreshEventBean);
}
