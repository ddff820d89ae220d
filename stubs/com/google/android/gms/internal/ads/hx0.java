// Stand-in for the Google Mobile Ads SDK's check that the last-mile overlay service can bind.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.pm.PackageManager;

public final class hx0 {
    /** The service lives in the Play Store: it can bind only where the Play Store is installed. */
    public static boolean a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
