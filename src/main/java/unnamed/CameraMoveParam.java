package unnamed;

/**
 * How a pan-tilt camera is asked to move by a drag on its video; the cloud playback screen ignores it.
 */
public class CameraMoveParam {
}
