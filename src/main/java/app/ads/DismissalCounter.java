package app.ads;

/** The app's interstitial dismissal counter (InterstitialCache.onAdDismissed). */
public final class DismissalCounter {
    /** Dismissals counted so far. */
    public int count;
    /** End of the running cooldown, epoch ms. */
    public long cooldownEnd;
    /** Time of the last dismissal, epoch ms. */
    public long lastDismissal;
    /** The pool counted for. */
    public final Object pool;

    public DismissalCounter(Object pool) {
        this.pool = pool;
    }
}
