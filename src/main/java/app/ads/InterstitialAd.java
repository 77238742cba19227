package app.ads;

import androidx.fragment.app.FragmentActivity;

/** Abstract base for interstitial ads. */
public abstract class InterstitialAd extends CachedAd {

    /**
     * adKey becomes CachedAd.key, which strategies look up in the parsed key list.
     */
    public InterstitialAd(String adKey) {
        super(adKey);
    }

    /** Presents the interstitial to the user. */
    public abstract void show(FragmentActivity activity);
}
