// Stand-in for the Google Mobile Ads SDK's MobileAds entry point (initialisation), no network.
package com.google.android.gms.ads;

import android.content.Context;

import client.AdsRuntime;

public final class MobileAds {
    private MobileAds() {
    }

    /** Binds the runtime to the application. */
    public static void initialize(Context context) {
        AdsRuntime runtime = AdsRuntime.instance();
        synchronized (runtime.lock) {
            runtime.context = context.getApplicationContext();
        }
    }

    /** Starts the runtime once it is bound. */
    public static void start() {
        AdsRuntime runtime = AdsRuntime.instance();
        synchronized (runtime.lock) {
            if (runtime.context == null) throw new IllegalStateException("MobileAds.initialize(context) first");
            runtime.started = true;
        }
    }
}
