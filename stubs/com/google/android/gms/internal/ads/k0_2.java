// Stand-in for the Google Mobile Ads SDK's internal options builder (p: start muted).
package com.google.android.gms.internal.ads;

public final class k0_2 {
    public final int kind;
    public boolean p;

    public k0_2(int kind) {
        this.kind = kind;
    }
}
