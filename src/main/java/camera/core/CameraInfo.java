package camera.core;

import app.camera.model.Flash;
import app.camera.model.Size;

/**
 * Describes an opened camera and is passed to CameraListener.onCameraOpened.
 */
public interface CameraInfo {

    /**
     * Get an array of supported flash modes.
     *
     * @return flash mode values.
     */
    Flash[] getFlashModes();

    /**
     * Get an array of supported preview sizes.
     *
     * @return preview sizes.
     */
    Size[] getPreviewSizes();

    /**
     * Get an array of supported picture sizes.
     *
     * @return picture sizes.
     */
    Size[] getPictureSizes();

    /**
     * The orientation of the camera image.
     *
     * @return rotation angle.
     */
    int getOrientation();
}
