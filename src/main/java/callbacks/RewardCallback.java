package callbacks;

import android.util.Log;

import fullscreen.RewardListener;

import lanroro.admob.AdmobRewarded;

/** Kind 13: the user earned the reward of a shown rewarded ad; the amount is kept. */
public final class RewardCallback implements RewardListener {
    public final AdmobRewarded ad;
    public final int kind;
    public int earned;

    public RewardCallback(AdmobRewarded ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void onRewarded(int amount) {
        earned += amount;
        Log.d("Admob", "reward " + amount + " for " + ad.key);
    }
}
