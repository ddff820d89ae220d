// Stand-in for the Google Mobile Ads SDK's overlay result: a status code and the session token.
package com.google.android.gms.internal.ads;

public final class zw0 {
    public final int a;
    public final String b;

    public zw0(int status, String sessionToken) {
        this.a = status;
        this.b = sessionToken;
    }
}
