package camera.view;

/**
 * The camera view that a CameraHolder hands to camera callbacks.
 */
public class CameraView {
}
