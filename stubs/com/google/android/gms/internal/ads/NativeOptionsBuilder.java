// Stand-in for the Google Mobile Ads SDK's internal options builder (start muted).
package com.google.android.gms.internal.ads;

public final class NativeOptionsBuilder {
    public final int kind;
    public boolean startMuted;

    public NativeOptionsBuilder(int kind) {
        this.kind = kind;
    }
}
