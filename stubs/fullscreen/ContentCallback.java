// Stand-in for the Google Mobile Ads SDK's full-screen content callback.
package fullscreen;

public interface ContentCallback {
    void onShown();

    void onDismissed();
}
