/*
 * Turns touch events into calls to four abstract handlers. onTouchEvent feeds each event to a
 * GestureDetector and a ScaleGestureDetector, which every constructor builds. Taps, long presses
 * and double taps arrive as positions scaled by the view's size, and pinches arrive as the change
 * in span between events. The onX2 hooks sit between the listeners and the handlers, so they can
 * be overridden.
 */
package camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

public abstract class CameraGestureView extends FrameLayout {

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    // Tap positions are passed on as fractions of the view's width and height.
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap at x 270 on a view 540 wide gives 0.5. A zero width yields an infinite or NaN
            // fraction, not an exception.
            onSingleTap(e.getX() / getWidth(), e.getY() / getHeight());
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            onLongPress2(e.getX() / getWidth(), e.getY() / getHeight());
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTap2(e.getX() / getWidth(), e.getY() / getHeight());
            return super.onDoubleTap(e);
        }
    };

    public ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Change in pointer spread since the last event: a span going from 300 to 330 gives
            // 30.
            float deltaX = detector.getCurrentSpanX() - detector.getPreviousSpanX();
            float deltaY = detector.getCurrentSpanY() - detector.getPreviousSpanY();
            onScale2(deltaX, deltaY);
            // Returning true marks the event as handled, so the detector measures the next delta
            // from this event instead of accumulating.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };

    public CameraGestureView(Context context) {
        super(context);
        initDetectors();
    }

    public CameraGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetectors();
    }

    public CameraGestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDetectors();
    }

    /**
     * Field initializers run before any constructor body, so both listeners already exist here.
     */
    public final void initDetectors() {
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    public abstract void handleDoubleTap(float x, float y);

    public abstract void handleLongPress(float x, float y);

    public abstract void handleScale(float s, float dx, float dy);

    public abstract void handleSingleTap(float x, float y);

    public void onDoubleTap2(float x, float y) {
        handleDoubleTap(x, y);
    }

    public void onLongPress2(float x, float y) {
        handleLongPress(x, y);
    }

    // Passes the length of the span change along with its components.
    public void onScale2(float dx, float dy) {
        // dx 3 and dy 4 give 5. The length is never negative, so pinch direction must be read from
        // the signs of dx and dy.
        handleScale((float) Math.sqrt(dx * dx + dy * dy), dx, dy);
    }

    public void onSingleTap(float x, float y) {
        handleSingleTap(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // Always claims the event, so the later move and up events of the gesture keep arriving.
        return true;
    }
}
