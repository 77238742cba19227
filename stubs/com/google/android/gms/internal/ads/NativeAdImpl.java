// Stand-in for the Google Mobile Ads SDK's internal native ad implementation.
package com.google.android.gms.internal.ads;

import android.content.Context;

import nativead.NativeAdHandle;

public final class NativeAdImpl extends NativeAdHandle {
    public final NativeAdOptionsParcel options;

    public NativeAdImpl(Context context, String unitId, NativeAdOptionsParcel options) {
        super(context, unitId);
        this.options = options;
    }
}
