// Stand-in for the Google Mobile Ads SDK's tagged logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class pu {
    public final String tag;

    public pu(String tag) {
        this.tag = tag;
    }

    public void a(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
