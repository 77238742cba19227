// Stand-in for the Google Mobile Ads SDK's internal interstitial implementation.
package com.google.android.gms.internal.ads;

import client.AdController;

import fullscreen.InterstitialHandle;

public final class S9 extends InterstitialHandle {
    public final String unitId;
    public AdController c = new AdController();

    public S9(String unitId) {
        this.unitId = unitId;
    }
}
