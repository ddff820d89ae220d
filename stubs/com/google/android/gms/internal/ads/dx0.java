// Stand-in for the Google Mobile Ads SDK's last-mile overlay service: bound only when the Play Store is there.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class dx0 {
    public static final pu c = new pu("LastMileDeliveryOverlay");
    public final yj0 a;

    public dx0(Context context) {
        this.a = hx0.a(context) ? new yj0() : null;
    }
}
