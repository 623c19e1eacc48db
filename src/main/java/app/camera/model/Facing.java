package app.camera.model;

/**
 * Which camera a device uses: front or back.
 */
public enum Facing { BACK, FRONT }
