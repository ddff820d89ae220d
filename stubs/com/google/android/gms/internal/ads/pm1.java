// Stand-in for the Google Mobile Ads SDK's empty value a controller built from a Context starts with.
package com.google.android.gms.internal.ads;

public final class pm1 {
    public static final pm1 d = new pm1();
}
