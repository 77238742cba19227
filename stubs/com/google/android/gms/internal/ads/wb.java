// Stand-in for the Google Mobile Ads SDK's internal native ad implementation.
package com.google.android.gms.internal.ads;

import android.content.Context;

import nativead.NativeAdHandle;

public final class wb extends NativeAdHandle {
    public final r8 options;

    public wb(Context context, String unitId, r8 options) {
        super(context, unitId);
        this.options = options;
    }
}
