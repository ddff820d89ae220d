package app.sticker;

import android.view.GestureDetector;
import android.view.MotionEvent;

// Gesture listener whose double-tap callback does nothing.
public final class NoOpGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // False reports the double tap as unhandled to the gesture detector.
        return false;
    }
}
