// Stand-in for the Google Mobile Ads SDK's interstitial ad; no network, no screen of its own.
package fullscreen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.InterstitialAdImpl;

import loading.AdLoadRequest;

public abstract class InterstitialHandle {
    public ContentCallback contentCallback;
    public boolean shown;

    public static void load(Context context, String unitId, AdLoadRequest request, LoadCallback callback) {
        callback.answer(new InterstitialAdImpl(unitId));
    }

    public void setContentCallback(ContentCallback callback) {
        contentCallback = callback;
    }

    /** Presents the ad: shown at once, dismissed on the next main-looper turn. */
    public void show(Activity activity) {
        shown = true;
        ContentCallback callback = contentCallback;
        if (callback == null) return;
        callback.onShown();
        client.AdsRuntime.post(callback::onDismissed);
    }
}
