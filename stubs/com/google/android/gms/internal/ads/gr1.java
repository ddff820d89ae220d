// Stand-in for the Google Mobile Ads SDK's parameter null check.
package com.google.android.gms.internal.ads;

public final class gr1 {
    public static void k(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
