// Stand-in for the Google Mobile Ads SDK's native ad loader and its builder; no network.
package loading;

import android.content.Context;

import client.AdsRuntime;
import client.LoaderDelegate;

import com.google.android.gms.internal.ads.NativeAdImpl;

import nativead.NativeLoadedCallback;

public final class NativeLoaderBuilder {
    public final LoaderDelegate delegate = new LoaderDelegate();
    public final Context context;
    public final String unitId;
    public NativeLoadedCallback callback;

    public NativeLoaderBuilder(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public NativeLoaderBuilder withNativeCallback(NativeLoadedCallback callback) {
        this.callback = callback;
        return this;
    }

    public NativeLoaderBuilder build() {
        return this;
    }

    /** A filled load hands a new native ad to the callback, a failed one tells the delegate's listener. */
    public void load(AdLoadRequest request) {
        AdsRuntime.post(() -> {
            if (AdsRuntime.fill) {
                if (callback != null) callback.onNativeLoaded(new NativeAdImpl(context, unitId, delegate.options));
            } else if (delegate.listener != null) {
                delegate.listener.onFailed(new LoadFailure(3, "No fill."));
            }
        });
    }
}
