package app.ads;

/** Load and show events of interstitial ads (InterstitialCache). */
public interface InterstitialListener {
    /** A failed load uses the ad up like a consumed one, so the next key loads. */
    default void onFailed(InterstitialAd ad) {
        onAdConsumed(ad);
    }

    /** The user closed the shown ad. */
    void onAdDismissed(InterstitialAd ad);

    /** The ad was shown and cannot be shown again. */
    void onAdConsumed(InterstitialAd ad);
}
