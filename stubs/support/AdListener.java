// Stand-in for Play services' thread check: the caller must be on the handler's thread.
package support;

import android.os.Handler;
import android.os.Looper;

public final class AdListener {
    public static void checkHandlerThread(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }
}
