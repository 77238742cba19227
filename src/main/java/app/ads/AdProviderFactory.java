package app.ads;

import android.content.Context;

/** Factory SPI for creating ad objects from a specific network. */
public interface AdProviderFactory {
    /**
     * Initialize the vendor SDK.
     */
    void initialize(Context context);

    /**
     * Key prefix char for this network in the key specification string.
     */
    char getKey();

    /**
     * Create an InterstitialAd for the given key.
     */
    InterstitialAd createInterstitial(Context ctx, InterstitialListener l, String key);

    /**
     * Create a RewardedAd for the given key.
     */
    RewardedAd createRewarded(Context ctx, RewardedListener l, String key);

    /**
     * Create a NativeAd for the given key.
     */
    NativeAd createNative(Context ctx, NativeListener l, String key);
}
