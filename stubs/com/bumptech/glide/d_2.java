// Stand-in for the Google Mobile Ads SDK's logger.
package com.bumptech.glide;

import android.util.Log;

public final class d_2 {
    public static void G(String message) {
        Log.e("Ads", message);
    }

    public static void c0(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
