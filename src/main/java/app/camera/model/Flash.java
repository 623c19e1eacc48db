package app.camera.model;

/**
 * A flash mode that a camera supports.
 */
public enum Flash { OFF, ON, AUTO }
