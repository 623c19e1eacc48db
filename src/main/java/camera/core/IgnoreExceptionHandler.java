package camera.core;

/**
 * Swallows uncaught exceptions of the camera thread.
 */
public final class IgnoreExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Holds no state, so one shared instance serves every thread.
     */
    public static final IgnoreExceptionHandler instance = new IgnoreExceptionHandler();


    /**
     * The thread still terminates, but its own handler takes precedence, so the default crash
     * handler is never reached.
     */
    @Override
    public final void uncaughtException(Thread t, Throwable e) {}
}
