// Stand-in for the Google Mobile Ads SDK's internal interstitial implementation.
package com.google.android.gms.internal.ads;

import client.AdController;

import fullscreen.InterstitialHandle;

public final class InterstitialAdImpl extends InterstitialHandle {
    public final String unitId;
    public AdController controller = new AdController();

    public InterstitialAdImpl(String unitId) {
        this.unitId = unitId;
    }
}
