/*
 * Gives each camera handler its own thread. The shared FACTORY names a HandlerThread after the
 * current time in milliseconds, starts it, and wraps its looper.
 */
package camera.core;

import android.os.Handler;
import android.os.HandlerThread;

import app.text.TextHelper;

/**
 * Handler running on its own camera thread.
 */

public final class CameraHandler extends Handler {
    public static final CameraHandler.CameraHandlerFactory FACTORY;

    public CameraHandler(HandlerThread handlerThread) {
        super(handlerThread.getLooper());
        // Uncaught exceptions on this thread are discarded rather than sent to the default
        // handler.
        handlerThread.setUncaughtExceptionHandler(IgnoreExceptionHandler.instance);
    }

    static {
        FACTORY = new CameraHandler.CameraHandlerFactory();
    }

    public static final class CameraHandlerFactory {
        public CameraHandlerFactory() {
        }

        public final CameraHandler newHandler() {
            HandlerThread handlerThread = new HandlerThread(TextHelper.newBuilder("CameraHandler@").append(System.currentTimeMillis()).toString());
            // Must come before the constructor, which reads getLooper; an unstarted HandlerThread
            // has no looper.
            handlerThread.start();
            return new CameraHandler(handlerThread);
        }

    }
}
