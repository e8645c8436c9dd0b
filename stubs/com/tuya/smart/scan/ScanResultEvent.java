// Stand-in for the host scan page's result, posted on the event bus with the scanned text.
package com.tuya.smart.scan;

public class ScanResultEvent {
    private final String result;

    public ScanResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
