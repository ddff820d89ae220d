// Stand-in for the Google Mobile Ads SDK's flag key.
package com.google.android.gms.internal.ads;

public final class hh {
}
