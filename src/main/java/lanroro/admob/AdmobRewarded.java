/*
 * Holds a loaded rewarded ad and shows it with a RewardCallback bound to this wrapper; destroy
 * detaches the content callback, drops the reference and sets priority to -1, which
 * RewardedLoadCallback treats as destroyed.
 */
package lanroro.admob;

import com.google.android.gms.internal.ads.RewardedAdImpl;

import androidx.fragment.app.FragmentActivity;

import app.ads.RewardedAd;

public final class AdmobRewarded extends RewardedAd {
    public RewardedAdImpl ad;

    public AdmobRewarded(String key) {
        super(key);
    }

    @Override
    public boolean isExpired() {
        return this.ad != null;
    }

    @Override
    public void show(FragmentActivity activity) {
        this.ad.show(activity, new callbacks.RewardCallback(this, 13));
    }

    @Override
    public void destroy() {
        RewardedAdImpl rewardedImpl = this.ad;
        if (rewardedImpl != null) {
            rewardedImpl.callbacks.contentCallback = null;
            this.ad = null;
        }

        this.priority = -1;
    }
}
