// Stand-in for the Google Mobile Ads SDK's internal controller of a rewarded ad.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import client.AdController;

public final class Ec extends AdController {
    /** Sets autoplay. */
    public void Z0(boolean enabled) throws RemoteException {
        setAutoPlayEnabled(enabled);
    }
}
