// Stand-in for the Google Mobile Ads SDK's overlay session token: a token or an appId.
package com.google.android.gms.internal.ads;

public final class ax0 {
    public final String a;
    public final String b;

    public ax0(String sessionToken, String appId) {
        this.a = sessionToken;
        this.b = appId;
    }
}
