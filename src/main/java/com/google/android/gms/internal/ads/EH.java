package com.google.android.gms.internal.ads;

/** The app's interstitial dismissal counter (InterstitialCache.onAdDismissed). */
public final class EH {
    /** Dismissals counted so far. */
    public int a;
    /** End of the running cooldown, epoch ms. */
    public long b;
    /** Time of the last dismissal, epoch ms. */
    public long c;
    /** The pool counted for. */
    public final Object d;

    public EH(Object pool) {
        d = pool;
    }
}
