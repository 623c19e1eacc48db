package camera.core;

import android.graphics.SurfaceTexture;

import app.camera.model.Facing;
import app.camera.model.Size;

/**
 * Implementations also receive the CameraListener callbacks. createHandler supplies the handler
 * whose thread the device work can be posted to.
 */
public interface CameraDevice extends CameraListener {

    /**
     * Creates a new {@link CameraHandler}.
     *
     * @return A new {@link CameraHandler}
     */
    CameraHandler createHandler();

    /**
     * Release camera resources.
     */
    void release();

    /**
     * Set facing camera. It can be front or back.
     *
     * @param facing Front of back camera.
     */
    void setFacing(Facing facing);

    /**
     * Set desired photo size.
     *
     * @param photoSize Desired photo size.
     */
    void setPhotoSize(Size photoSize);

    /**
     * Set desired preview size.
     *
     * @param previewSize Desired preview size.
     */
    void setPreviewSize(Size previewSize);

    /**
     * Set preview orientation.
     *
     * @param rotation Preview orientation.
     */
    void setPreviewOrientation(int rotation);

    /**
     * Set preview texture.
     *
     * @param texture {@link SurfaceTexture} to bee used as a preview texture.
     */
    void setPreviewTexture(SurfaceTexture texture);

    /**
     * Starts preview.
     */
    void startPreview();
}
