// Stand-in for the Google Mobile Ads SDK's overlay show request: b is the appId.
package com.google.android.gms.internal.ads;

public final class yw0 {
    public final String b;

    public yw0(String appId) {
        this.b = appId;
    }
}
