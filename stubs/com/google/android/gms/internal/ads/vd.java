// Stand-in for the Google Mobile Ads SDK's app-open ad: loads with no network and shows as nothing on screen; like the SDK
// it answers on the main thread's next turn, so a load is still pending, and a shown ad still up, until the looper runs.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import app.loader.LoadCallback;
import k3.f_2;

public final class vd {
    public final Remote a_2 = new Remote();
    public final Content b = new Content();

    /** Loads an app-open ad: the callback gets it on the main thread's next turn. */
    public static void a(Context context, String adUnitId, f_2 request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(new vd()));
    }

    /** Holds the full-screen content callback k. */
    public static final class Content {
        public q4.a k;
    }

    /** The ad's remote side: showing draws nothing; on the main thread's next turn the callback hears shown, then dismissed. */
    public static final class Remote {
        public void S1(r4.b_2 activity, Content content) throws RemoteException {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (content.k != null) {
                    content.k.M();
                    content.k.O();
                }
            });
        }
    }
}
