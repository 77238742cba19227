/*
 * Receives the SDK result of a rewarded load and updates the matching AdmobRewarded, ignoring both
 * outcomes once destroy has set priority to -1. Failure is reported by casting the listener to
 * AdCache, so a listener of another type throws ClassCastException. On success the wrapper gets
 * priority 2, the load time and the ad, auto-play is enabled when a controller exists, and an
 * AdContentCallback is set.
 */
package lanroro.admob;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.RewardedAdController;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.RewardedAdImpl;

import app.ads.RewardedListener;
import app.ads.AdCache;

import loading.LoadFailure;

public final class RewardedLoadCallback extends fullscreen.LoadCallback {
    public final AdmobRewarded rewarded;
    public final RewardedListener listener;

    public RewardedLoadCallback(AdmobRewarded rewarded, RewardedListener listener) {
        this.rewarded = rewarded;
        this.listener = listener;
    }

    @Override
    public final void onFailed(LoadFailure failure) {
        if (this.rewarded.priority != -1) {
            ((AdCache) this.listener).onFailed(this.rewarded);
        }
    }

    @Override
    public final void onLoaded(Object obj) {
        RewardedAdImpl rewardedImpl = (RewardedAdImpl) obj;

        if (this.rewarded.priority != -1) {
            this.rewarded.priority = 2;
            this.rewarded.loadTime = System.currentTimeMillis();
            this.rewarded.ad = rewardedImpl;
            try {
                RewardedAdController controller = rewardedImpl.controller;
                if (controller != null) {
                    controller.setAutoPlay(true);
                }
            } catch (RemoteException e) {
                // Only auto-play is skipped on a remote failure; the ad and its content callback
                // are still set.
                AdsLog.warn("#007 Could not call remote method.", e);
            }
            this.rewarded.ad.callbacks.contentCallback = new AdContentCallback(this, 2);
        }
    }
}
