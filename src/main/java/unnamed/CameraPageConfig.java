package unnamed;

/**
 * Where the camera pages keep their files.
 */
public final class CameraPageConfig {

    private CameraPageConfig() {
    }

    /** Snapshots and recordings, in the app's files. */
    public static String getSnapshotDir() {
        // Ends with a slash, as in <filesDir>/Camera/, so a file name can follow directly.
        return MicroContext.getApplication().getFilesDir() + "/Camera/";
    }
}
