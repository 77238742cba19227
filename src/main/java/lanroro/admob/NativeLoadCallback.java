package lanroro.admob;

import android.widget.TextView;

import app.ads.NativeListener;

import nativead.NativeAdHandle;

/** Kind 2: a native ad loaded: the AdmobNative takes it (priority 2, load time, content view). */
public final class NativeLoadCallback implements nativead.NativeLoadedCallback {
    public final AdmobNative ad;
    public final int kind;
    public final NativeListener listener;

    public NativeLoadCallback(AdmobNative ad, int kind, NativeListener listener) {
        this.ad = ad;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onNativeLoaded(NativeAdHandle handle) {
        // a destroyed ad (priority -1) drops what arrives late
        if (ad.priority == -1) {
            handle.release();
            return;
        }
        ad.priority = 2;
        ad.loadTime = System.currentTimeMillis();
        ad.ad = handle;
        TextView view = new TextView(handle.context);
        view.setText(handle.headline);
        ad.content = view;
        listener.onLoaded(ad);
    }
}
