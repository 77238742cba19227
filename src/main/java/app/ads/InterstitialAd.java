package app.ads;

import theme.ThemedContext;

/** Abstract base for interstitial ads. */
public abstract class InterstitialAd extends CachedAd {

    /**
     * adKey becomes CachedAd.key, which strategies look up in the parsed key list.
     */
    public InterstitialAd(String adKey) {
        super(adKey);
    }

    /** Presents the interstitial to the user. */
    public abstract void show(ThemedContext activity);
}
