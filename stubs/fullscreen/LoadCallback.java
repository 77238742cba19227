// Stand-in for the Google Mobile Ads SDK's full-screen ad load callback.
package fullscreen;

import loading.LoadFailure;

public abstract class LoadCallback {
    public abstract void onLoaded(Object ad);

    public abstract void onFailed(LoadFailure failure);

    /** Answers the load on the main looper: a new ad when the stand-in fills, else "no fill". */
    public final void answer(Object ad) {
        client.AdsRuntime.post(() -> {
            if (client.AdsRuntime.fill) onLoaded(ad);
            else onFailed(new LoadFailure(3, "No fill."));
        });
    }
}
