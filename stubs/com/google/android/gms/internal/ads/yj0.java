// Stand-in for the Google Mobile Ads SDK's binder to the last-mile overlay service: runs its tasks at once.
package com.google.android.gms.internal.ads;

public final class yj0 {
    public void c(Runnable task) {
        task.run();
    }
}
