package lanroro.admob;

import fullscreen.ContentCallback;

/** Content callback of a loaded interstitial (kind 1) or rewarded ad (kind 2): tells its pool. */
public final class AdContentCallback implements ContentCallback {
    public final Object callback;
    public final int kind;

    public AdContentCallback(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    /** A shown ad cannot be shown again. */
    @Override
    public void onShown() {
        if (kind == 1) {
            InterstitialLoadCallback c = (InterstitialLoadCallback) callback;
            c.listener.onAdConsumed(c.interstitial);
        } else {
            RewardedLoadCallback c = (RewardedLoadCallback) callback;
            c.listener.onAdConsumed(c.rewarded);
        }
    }

    /** The user closed an interstitial. */
    @Override
    public void onDismissed() {
        if (kind == 1) {
            InterstitialLoadCallback c = (InterstitialLoadCallback) callback;
            c.listener.onAdDismissed(c.interstitial);
        }
    }
}
