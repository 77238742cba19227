package app.ads;

import androidx.fragment.app.FragmentActivity;

/** Abstract base for rewarded ads. */
public abstract class RewardedAd extends CachedAd {

    public RewardedAd(String key) {
        super(key);
    }

    /** Presents the rewarded ad to the user. */
    public abstract void show(FragmentActivity activity);
}
