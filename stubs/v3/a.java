// Stand-in for the Google Mobile Ads SDK's interstitial ad: loads at once and shows as nothing on screen.
package v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.loader.LoadCallback;
import k3.f_2;

public final class a {
    public q4.a listener;

    /** Loads an interstitial: the callback gets it at once. */
    public static void a(Context context, String adUnitId, f_2 request, LoadCallback callback) {
        callback.onLoaded(new a());
    }

    public void setListener(q4.a listener) {
        this.listener = listener;
    }

    /** Shows nothing; on the main thread's next turn the listener (set before or just after) hears shown, then dismissed. */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.M();
                listener.O();
            }
        });
    }
}
