/*
 * Holds a loaded interstitial handle so it can be shown on a FragmentActivity; destroy clears the
 * handle's content callback, drops it and sets priority to -1, which InterstitialLoadCallback
 * treats as destroyed.
 */
package lanroro.admob;

import app.ads.InterstitialAd;

import fullscreen.InterstitialHandle;

import androidx.fragment.app.FragmentActivity;

public final class AdmobInterstitial extends InterstitialAd {
    public InterstitialHandle ad;

    @Override
    public boolean isExpired() {
        return this.ad != null;
    }

    @Override
    public void show(FragmentActivity activity) {
        // Needs a loaded handle: ad is null before loading finishes and after destroy.
        this.ad.show(activity);
    }

    @Override
    public void destroy() {
        InterstitialHandle interstitialHandle = this.ad;
        if (interstitialHandle != null) {
            interstitialHandle.setContentCallback(null);
            this.ad = null;
        }

        this.priority = -1;
    }

    public AdmobInterstitial(String key) {
        super(key);
    }
}
