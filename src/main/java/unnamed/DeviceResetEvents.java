/*
 * Static helpers wrap a value in an event object and publish it through EventSender.post, so
 * callers never build the event types themselves.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

public class DeviceResetEvents extends EventSender {

    public static void postStepEvent(int step) {
        EventSender.post(new StepEvent(step));
    }

    public static void postStepEventWithArgs(int step, Bundle args) {
        EventSender.post(new StepEvent(step, args));
    }


    public static void postCloseEvent() {
        EventSender.post(new CloseEvent());
    }

    public static void postTokenEvent(String token) {
        EventSender.post(new TokenEvent(token));
    }

    public static void postErrorEvent(String error) {
        EventSender.post(new ErrorEvent(error));
    }

    public static void postDeviceIdsEvent(List<String> devIds) {
        EventSender.post(new DeviceIdsEvent(devIds));
    }

    /**
     * A single device id is wrapped in the same DeviceIdsEvent type that postDeviceIdsEvent uses
     * for a list.
     */
    public static void postDeviceEvent(String devId) {
        EventSender.post(new DeviceIdsEvent(devId));
    }
}
