// Stand-in for the UI kit's disarm event: the home's new arm mode, posted on the event bus.
package com.tuya.security.base.bean;

public class DisarmedEventBean {
    private final int event;

    public DisarmedEventBean(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
