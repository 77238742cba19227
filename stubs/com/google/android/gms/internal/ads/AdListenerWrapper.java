// Stand-in for the Google Mobile Ads SDK's internal wrapper of an app's ad listener.
package com.google.android.gms.internal.ads;

import loading.AdEventListener;
import loading.LoadFailure;

public final class AdListenerWrapper {
    public final AdEventListener listener;
    public final int kind;

    public AdListenerWrapper(AdEventListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    public void onFailed(LoadFailure failure) {
        listener.onFailed(failure);
    }
}
