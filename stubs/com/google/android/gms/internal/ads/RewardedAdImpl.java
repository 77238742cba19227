// Stand-in for the Google Mobile Ads SDK's rewarded ad (internal implementation); no network.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import fullscreen.ContentCallback;
import fullscreen.LoadCallback;
import fullscreen.RewardListener;

import loading.AdLoadRequest;

public final class RewardedAdImpl {
    /** Holder of the content callback. */
    public static final class Holder {
        public ContentCallback contentCallback;
    }

    public final String unitId;
    public RewardedAdController controller = new RewardedAdController();
    public final Holder callbacks = new Holder();
    public boolean shown;

    public RewardedAdImpl(String unitId) {
        this.unitId = unitId;
    }

    /** Loads a rewarded ad. */
    public static void load(Context context, String unitId, AdLoadRequest request, LoadCallback callback) {
        callback.answer(new RewardedAdImpl(unitId));
    }

    /** Shows the ad: shown, the reward earned, then dismissed on the next main-looper turn. */
    public void show(Activity activity, RewardListener reward) {
        shown = true;
        ContentCallback callback = callbacks.contentCallback;
        if (callback != null) callback.onShown();
        reward.onRewarded(1);
        if (callback != null) client.AdsRuntime.post(callback::onDismissed);
    }
}
