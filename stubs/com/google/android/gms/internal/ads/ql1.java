// Stand-in for the Google Mobile Ads SDK's empty session a controller built from a Context starts with.
package com.google.android.gms.internal.ads;

public final class ql1 {
    public static final ql1 c = new ql1();
}
