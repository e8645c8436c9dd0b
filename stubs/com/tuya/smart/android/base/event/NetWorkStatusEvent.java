// Stand-in for the SDK's network-state event listener (an event-bus subscriber).
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel model);
}
