// Stand-in for the Google Mobile Ads SDK's connection to the last-mile overlay service.
package com.google.android.gms.internal.ads;

public final class dt0 {
    public final dx0 k;

    public dt0(dx0 service) {
        this.k = service;
    }
}
