package unnamed;

import android.os.Bundle;

import com.tuya.smart.sdk.TuyaSdk;

import java.util.Collections;
import java.util.List;

/**
 * Posts the device-config flow's events on the app event bus; the events are its nested types.
 */
public class EventSender {

    /**
     * Every event goes on the one SDK bus, and receivers pick events by type.
     */
    public static void post(Object event) {
        TuyaSdk.getEventBus().post(event);
    }

    /** Asks the flow to go to a step, with the step's arguments. */
    public static class StepEvent {
        private final int step;
        private final Bundle args;

        public StepEvent(int step) {
            // Without arguments, args is null rather than an empty Bundle.
            this(step, null);
        }

        public StepEvent(int step, Bundle args) {
            this.step = step;
            this.args = args;
        }

        public int getStep() {
            return step;
        }

        public Bundle getArgs() {
            return args;
        }
    }

    public static class CloseEvent {
    }

    public static class TokenEvent {
        public final String token;

        public TokenEvent(String token) {
            this.token = token;
        }
    }

    public static class ErrorEvent {
        public final String error;

        public ErrorEvent(String error) {
            this.error = error;
        }
    }

    public static class DeviceIdsEvent {
        public final List<String> devIds;

        public DeviceIdsEvent(List<String> devIds) {
            this.devIds = devIds;
        }

        /**
         * A single id is wrapped in an immutable one-item list.
         */
        public DeviceIdsEvent(String devId) {
            this(Collections.singletonList(devId));
        }
    }
}
