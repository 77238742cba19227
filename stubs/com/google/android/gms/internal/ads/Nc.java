// Stand-in for the Google Mobile Ads SDK's rewarded ad (internal implementation); no network.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import fullscreen.ContentCallback;
import fullscreen.LoadCallback;
import fullscreen.RewardListener;

import loading.AdLoadRequest;

public final class Nc {
    /** Holder of the content callback (o). */
    public static final class Holder {
        public ContentCallback o;
    }

    public final String unitId;
    public Ec a = new Ec();
    public final Holder c = new Holder();
    public boolean shown;

    public Nc(String unitId) {
        this.unitId = unitId;
    }

    /** Loads a rewarded ad. */
    public static void a(Context context, String unitId, AdLoadRequest request, LoadCallback callback) {
        callback.answer(new Nc(unitId));
    }

    /** Shows the ad: shown, the reward earned, then dismissed on the next main-looper turn. */
    public void b(Activity activity, RewardListener reward) {
        shown = true;
        ContentCallback callback = c.o;
        if (callback != null) callback.onShown();
        reward.onRewarded(1);
        if (callback != null) client.AdsRuntime.post(callback::onDismissed);
    }
}
