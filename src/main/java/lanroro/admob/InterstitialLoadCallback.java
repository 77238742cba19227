/*
 * Receives the SDK result of an interstitial load and updates the matching AdmobInterstitial. A
 * wrapper with priority -1 was destroyed, so both failure and success are ignored for it. On
 * success the wrapper gets priority 2, the load time and the handle; auto-play is enabled when a
 * controller exists, and an AdContentCallback is attached.
 */
package lanroro.admob;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.InterstitialAdImpl;

import app.ads.InterstitialListener;

import client.AdController;

import fullscreen.InterstitialHandle;

import loading.LoadFailure;

public final class InterstitialLoadCallback extends fullscreen.LoadCallback {
    public final AdmobInterstitial interstitial;
    public final InterstitialListener listener;

    public InterstitialLoadCallback(AdmobInterstitial interstitial, InterstitialListener listener) {
        this.interstitial = interstitial;
        this.listener = listener;
    }

    @Override
    public final void onFailed(LoadFailure failure) {
        if (this.interstitial.priority != -1) {
            this.listener.onFailed(this.interstitial);
        }
    }

    @Override
    public final void onLoaded(Object obj) {
        InterstitialHandle interstitialHandle = (InterstitialHandle) obj;
        if (this.interstitial.priority != -1) {
            // Priority moves from 1, set at creation, to 2 once the ad has loaded.
            this.interstitial.priority = 2;
            this.interstitial.loadTime = System.currentTimeMillis();
            this.interstitial.ad = interstitialHandle;
            InterstitialAdImpl impl = (InterstitialAdImpl) interstitialHandle;
            try {
                AdController controller = impl.controller;
                if (controller != null) {
                    controller.setAutoPlayEnabled(true);
                }
            } catch (RemoteException e) {
                // A remote failure only skips auto-play; the handle stays stored and the content
                // callback is still attached.
                AdsLog.warn("#007 Could not call remote method.", e);
            }
            this.interstitial.ad.setContentCallback(new AdContentCallback(this, 1));
        }
    }
}
