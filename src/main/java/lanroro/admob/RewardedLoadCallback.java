package lanroro.admob;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Ec;
import com.google.android.gms.internal.ads.Kd;
import com.google.android.gms.internal.ads.Nc;

import app.ads.RewardedListener;
import app.ads.AdSettings;

import loading.LoadFailure;

public final class RewardedLoadCallback extends fullscreen.LoadCallback {
    public final AdmobRewarded rewarded;
    public final RewardedListener listener;

    public RewardedLoadCallback(AdmobRewarded rewarded, RewardedListener listener) {
        this.rewarded = rewarded;
        this.listener = listener;
    }

    @Override
    public final void onFailed(LoadFailure failure) {
        // Priority -1 means destroy() already ran. Results that arrive after that are ignored, so
        // a destroyed ad is neither filled nor reported.
        if (this.rewarded.priority != -1) {
            ((AdSettings) this.listener).onFailed(this.rewarded);
        }
    }

    @Override
    public final void onLoaded(Object obj) {
        Nc nc = (Nc) obj;

        if (this.rewarded.priority != -1) {
            // Marks the ad loaded (priority 2) and records its load time in milliseconds. Enabling
            // autoplay may fail with a RemoteException, which is only logged. The callback is then
            // attached either way.
            this.rewarded.priority = 2;
            this.rewarded.loadTime = System.currentTimeMillis();
            this.rewarded.ad = nc;
            try {
                Ec controller = nc.a;
                if (controller != null) {
                    controller.Z0(true);
                }
            } catch (RemoteException e) {
                Kd.i("#007 Could not call remote method.", e);
            }
            this.rewarded.ad.c.o = new com.google.ads.mediation.d(this, 2);
        }
    }
}
