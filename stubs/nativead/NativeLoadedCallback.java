// Stand-in for the Google Mobile Ads SDK's native-ad-loaded listener.
package nativead;

public interface NativeLoadedCallback {
    void onNativeLoaded(NativeAdHandle ad);
}
