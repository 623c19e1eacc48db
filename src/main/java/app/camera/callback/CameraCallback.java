package app.camera.callback;

/**
 * Marks an object that receives the camera's callbacks.
 */
public interface CameraCallback {
}
