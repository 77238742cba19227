package app.ads;

/** Defines how ads are selected from the cache pool. */
public interface AdSelectionStrategy {

    /** Loads ads into the pool as needed. */
    void reset();

    /** Selects the next active ad for display. Return {@code null} if none available. */
    CachedAd pick();

    /** Called after an ad is consumed. Advances any internal pointers. */
    void advance();
}
