package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the host app's camera pages.
 */
public final class CameraNavigator {

    /**
     * Only static helpers, so it is never instantiated.
     */
    private CameraNavigator() {
    }

    /** The host's album of a camera's snapshots and recordings in dir. */
    public static void openPhotos(Context context, String devId, String dir) {
        Bundle bundle = new Bundle();
        // The album is given the camera under this key and the folder under "path".
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("path", dir);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_photos", bundle));
    }
}
