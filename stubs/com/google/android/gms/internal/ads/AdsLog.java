// Stand-in for the Google Mobile Ads SDK's internal logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class AdsLog {
    private AdsLog() {
    }

    public static void error(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }

    public static void warn(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }
}
