package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ads.AdPool;
import app.ads.AdSelectionStrategy;
import app.ads.AdCache;
import app.ads.AdStateListener;
import app.ads.ConsentListener;
import app.ads.ConsentManager;
import app.ads.InterstitialAd;
import app.ads.InterstitialCache;
import app.ads.NativeAd;
import app.remoteconfig.RemoteConfigUpdater;
import lwp.matrix.R;
import prefs.CooldownStore;

/**
 * The app's activity hook (kind 1): asks for consent once, then loads the ad pools; gives each
 * AdStateListener fragment its native ad; shows an interstitial when a screen closes, unless the
 * dismissal cooldown runs.
 */
public final class ActivityLifecycleListener extends FragmentManager.FragmentLifecycleCallbacks
        implements Application.ActivityLifecycleCallbacks, ConsentListener {
    public final RemoteConfigUpdater updater;
    public final int kind;
    public boolean asked;
    public boolean ready;

    public ActivityLifecycleListener(RemoteConfigUpdater updater, int kind) {
        this.updater = updater;
        this.kind = kind;
    }

    /** Hands ad to fragment: a config with a placement "p" shows it in the screen's ad container. */
    public static void giveAd(Fragment fragment, NativeAd ad, boolean reused) {
        AdStateListener l = (AdStateListener) fragment;
        View box = fragment.getView();
        if (box != null && l.toJson().has("p")) box = box.findViewById(R.id.ad_view_container);
        l.onAdStateChanged(ad, reused, fragment, box);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        if (activity instanceof FragmentActivity)
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        if (asked) return;
        asked = true;
        if (updater.addon != null) ((ConsentManager) updater.addon).loadAndShowConsentDialog(activity, this);
        else onFinished();
    }

    /** Consent settled: ads may load. */
    @Override
    public void onFinished() {
        ready = true;
        load();
    }

    /** Drops expired ads and loads what each pool's strategy asks for. */
    public void load() {
        for (Object pool : new Object[] {updater.callbackSink, updater.settings}) {
            ((AdPool) pool).removeExpired();
            ((AdSelectionStrategy) ((AdPool) pool).strategy).reset();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (ready) load();
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
        if (!(f instanceof AdStateListener)) return;
        AdCache pool = (AdCache) updater.settings;
        pool.removeExpired();
        // The ad the fragment had before its view was made again, else any loaded one
        NativeAd ad = pool.findAd(f);
        boolean reused = ad != null;
        if (ad == null) ad = (NativeAd) ((AdSelectionStrategy) pool.strategy).pick();
        if (ad != null) giveAd(f, ad, reused);
        else pool.waiting.add(f);
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        if (f instanceof AdStateListener) {
            AdCache pool = (AdCache) updater.settings;
            pool.waiting.remove(f);
            ((AdStateListener) f).onAdViewDestroyed(f, pool.findAd(f));
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        FragmentActivity a = f.getActivity();
        // A closed screen, not a dialog or the activity going away
        if (f instanceof DialogFragment || f.getParentFragment() != null || a == null
                || a.isFinishing() || a.isChangingConfigurations()) return;
        showInterstitial(a);
    }

    /** Shows the best loaded interstitial unless the stored cooldown has not ended. */
    public void showInterstitial(FragmentActivity activity) {
        InterstitialCache cache = (InterstitialCache) updater.callbackSink;
        String until = new CooldownStore(activity, 0).read();
        if (until != null && System.currentTimeMillis() < Long.parseLong(until)) return;
        cache.removeExpired();
        AdSelectionStrategy s = (AdSelectionStrategy) cache.strategy;
        InterstitialAd ad = (InterstitialAd) s.pick();
        if (ad != null) ad.show(activity);
        s.reset();
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
