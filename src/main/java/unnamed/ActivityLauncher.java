package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen, for a result when requestCode is positive, and closes the caller when asked.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent, int requestCode, boolean finishCaller) {
        // Zero or negative starts the screen with no result expected.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // Finishing comes after the start call, so the intent is already sent when the caller
        // closes.
        if (finishCaller) {
            activity.finish();
        }
    }
}
