/*
 * Wraps a native ad handle; destroy clears content, releases the handle's controller, logging a
 * RemoteException instead of throwing it, drops the handle and sets priority to -1.
 */
package lanroro.admob;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.AdsLog;

import app.ads.NativeAd;

import nativead.NativeAdHandle;

public final class AdmobNative extends NativeAd {
    public NativeAdHandle ad;

    public AdmobNative(String key) {
        super(key);
    }

    @Override
    public boolean isExpired() {
        return this.ad != null;
    }

    @Override
    public void destroy() {
        content = null;
        NativeAdHandle handle = this.ad;
        if (handle != null) {
            try {
                handle.controller.release();
            } catch (RemoteException e) {
                AdsLog.error("", e);
            }
            this.ad = null;
        }

        this.priority = -1;
    }
}
