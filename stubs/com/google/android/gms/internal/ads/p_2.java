// Stand-in for the Google Mobile Ads SDK's overlay show task: the overlay shows as nothing and a new session starts.
package com.google.android.gms.internal.ads;

import java.util.UUID;

import callbacks.ResultListener;

public final class p_2 implements Runnable {
    public final dx0 service;
    public final yw0 request;
    public final ResultListener listener;
    public final int type;

    public p_2(dx0 service, yw0 request, ResultListener listener, int type) {
        this.service = service;
        this.request = request;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void run() {
        listener.onResult(new zw0(0, UUID.randomUUID().toString()));
    }
}
