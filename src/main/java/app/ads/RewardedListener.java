package app.ads;

/** Load and show events of rewarded ads (AdCache kind 1). */
public interface RewardedListener {
    void onFailed(RewardedAd ad);

    /** The ad was shown and cannot be shown again. */
    void onAdConsumed(RewardedAd ad);
}
