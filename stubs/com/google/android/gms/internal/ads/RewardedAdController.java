// Stand-in for the Google Mobile Ads SDK's internal controller of a rewarded ad.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import client.AdController;

public final class RewardedAdController extends AdController {
    /** Sets autoplay. */
    public void setAutoPlay(boolean enabled) throws RemoteException {
        setAutoPlayEnabled(enabled);
    }
}
