/*
 * Holds the CameraView it was given, as a CameraCallback.
 */
package camera.view;

import app.camera.callback.CameraCallback;

public final class CameraHolder implements CameraCallback {
    public final CameraView session;

    public CameraHolder(CameraView session) {
        this.session = session;
    }
}
