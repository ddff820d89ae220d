// Stand-in for the Google Mobile Ads SDK's flag list: za keeps the overlay's appId for the session token.
package com.google.android.gms.internal.ads;

public final class mh {
    public static final hh za = new hh();
}
