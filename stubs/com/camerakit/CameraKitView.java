/*
 * Stand-in for the camera view library's CameraKitView (com.camerakit), which no registry here serves and
 * which drives a device camera. There is no camera: it is the app's gesture view with the lifecycle calls
 * that the home screen makes, and its preview and gestures end here.
 */
package com.camerakit;

import android.content.Context;
import android.util.AttributeSet;

import camera.view.CameraGestureView;

public class CameraKitView extends CameraGestureView {

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, while the library's lifecycle calls open, preview and release the camera.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    @Override
    public void handleDoubleTap(float x, float y) {
    }

    @Override
    public void handleLongPress(float x, float y) {
    }

    @Override
    public void handleScale(float s, float dx, float dy) {
    }

    @Override
    public void handleSingleTap(float x, float y) {
    }
}
