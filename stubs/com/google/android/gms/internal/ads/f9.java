// Stand-in for the Google Mobile Ads SDK's internal wrapper of an app's ad listener.
package com.google.android.gms.internal.ads;

import loading.AdEventListener;
import loading.LoadFailure;

public final class f9 {
    public final AdEventListener a;
    public final int kind;

    public f9(AdEventListener listener, int kind) {
        this.a = listener;
        this.kind = kind;
    }

    public void onFailed(LoadFailure failure) {
        a.onFailed(failure);
    }
}
