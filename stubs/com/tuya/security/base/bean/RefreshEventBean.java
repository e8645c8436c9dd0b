// Stand-in for the UI kit's refresh event: a named event posted on the event bus.
package com.tuya.security.base.bean;

public class RefreshEventBean {
    private final String event;

    public RefreshEventBean(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
