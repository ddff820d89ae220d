// Stand-in for the Google Mobile Ads SDK's task run over the overlay service's binder.
package com.google.android.gms.internal.ads;

public final class fx0 implements Runnable {
    public final yj0 binder;
    public final Runnable task;
    public final int type;

    public fx0(yj0 binder, Runnable task, int type) {
        this.binder = binder;
        this.task = task;
        this.type = type;
    }

    @Override
    public void run() {
        task.run();
    }
}
