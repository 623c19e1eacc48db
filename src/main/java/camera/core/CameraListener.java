package camera.core;

/**
 * Lifecycle callbacks for the camera and its preview.
 */
public interface CameraListener {

    /**
     * Handle camera opened.
     */
    void onCameraOpened(CameraInfo info);

    /**
     * Handle closed camera.
     */
    void onCameraClosed();

    /**
     * Handle started preview.
     */
    void onPreviewStarted();

    /**
     * Handle stopped preview
     */
    void onPreviewStopped();
}
