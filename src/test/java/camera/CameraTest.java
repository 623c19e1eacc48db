/*
 * Exercises two camera pieces under Robolectric. CameraHandler must run posted work on its own
 * named thread and keep a throwing task from reaching the default uncaught-exception handler. A
 * CameraKitView laid out 400 by 100 must report a tap as fractions of its size and a pinch as span
 * changes.
 */
package camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.camerakit.CameraKitView;

import camera.core.CameraHandler;
import camera.view.CameraGestureView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void handlerRunsWorkOnItsOwnThreadAndSwallowsItsFailures() throws Exception {
        AtomicReference<Throwable> reached = new AtomicReference<>();
        // The default handler is swapped for one that records errors and is restored in finally,
        // so later tests keep the old one even if an assertion fails.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> reached.set(error));
        try {
            CameraHandler handler = CameraHandler.FACTORY.newHandler();
            AtomicReference<String> name = new AtomicReference<>();
            CountDownLatch ran = new CountDownLatch(1);
            handler.post(() -> {
                name.set(Thread.currentThread().getName());
                ran.countDown();
            });
            // Waits at most five seconds, so a handler that never runs its work fails the test
            // instead of hanging it.
            assertTrue(ran.await(5, TimeUnit.SECONDS));
            assertTrue(name.get(), name.get().startsWith("CameraHandler@"));
            handler.post(() -> {
                throw new IllegalStateException("camera failed");
            });
            // Waits up to five seconds on the looper thread, giving any escaped failure time to
            // reach the recording handler.
            handler.getLooper().getThread().join(5000);
            assertNull(reached.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /**
     * Builds a MotionEvent with one pointer per x value, ids counting up from 0, all at y 25 and
     * timestamped now.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 25;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void gesturesBecomeFractionsOfTheViewAndSpanChanges() {
        float[] tap = new float[2];
        float[] scale = new float[3];
        CameraGestureView view = new CameraKitView(RuntimeEnvironment.getApplication(), null) {
            @Override
            public void handleScale(float s, float dx, float dy) {
                scale[0] = s;
                scale[1] = dx;
                scale[2] = dy;
            }

            @Override
            public void handleSingleTap(float x, float y) {
                tap[0] = x;
                tap[1] = y;
            }
        };
        view.layout(0, 0, 400, 100);
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 100));
        // Advances the main looper 400 ms so tap handling that runs later has happened before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // x 100 in a 400-wide view gives 0.25, and y 25 in a 100-high view also gives 0.25.
        assertArrayEquals(new float[]{0.25f, 0.25f}, tap, 0f);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50));
        // The second pointer goes down at x 350, with pointer index 1 packed into the action.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 350));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 370));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 380));
        // Pointers are 300, then 340, then 360 apart; the last call carries the final change of
        // 20, all of it along x, and 0 along y since every pointer stays at y 25.
        assertArrayEquals(new float[]{20f, 20f, 0f}, scale, 0.001f);
    }
}
