package app.ads;

/** Load events of native ads (AdCache kind 0). */
public interface NativeListener {
    /** The ad has loaded (priority 2) and its content is set. */
    void onLoaded(NativeAd ad);

    void onFailed(NativeAd ad);
}
