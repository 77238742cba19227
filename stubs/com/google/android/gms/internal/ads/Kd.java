// Stand-in for the Google Mobile Ads SDK's internal logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class Kd {
    private Kd() {
    }

    public static void e(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }

    public static void h(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }

    public static void i(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }
}
