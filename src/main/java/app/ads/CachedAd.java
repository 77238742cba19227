package app.ads;

/** A time-stamped cache entry of an ad pool. Base of {@link InterstitialAd}. */
public abstract class CachedAd {

    public final String key;
    /**
     * Epoch milliseconds; removeExpired destroys an expired ad only once this is over an hour old.
     */
    public long loadTime;
    public int priority;

    public CachedAd(String key) {
        this.key = key;
    }

    /** @return {@code true} if this ad is expired. */
    public abstract boolean isExpired();

    /** Releases the ad. Called when it is removed from its pool. */
    public abstract void destroy();
}
