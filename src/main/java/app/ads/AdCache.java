package app.ads;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Map;

import app.remoteconfig.RemoteConfigUpdater;
import lifecycle.ActivityLifecycleListener;
import lwp.matrix.R;
import providers.ProviderRegistry;

/** Native (kind 0) or rewarded (kind 1) ad pool, beside InterstitialCache. */
public final class AdCache extends AdPool implements NativeListener, RewardedListener {
    public final int kind;
    /** AdStateListener fragments with a view and no native ad yet. */
    public final ArrayList<Fragment> waiting = new ArrayList<>();

    public AdCache(Context context, int kind) {
        // kind is set before the strategy is chosen from the key spec
        this.kind = kind;
        ads = new ArrayList<>();
        this.context = context;
        initStrategy();
    }

    @Override
    public String getKeySpec() {
        return ((Context) context).getString(kind == 0 ? R.string.native_keys : R.string.rewarded_keys);
    }

    @Override
    public CachedAd loadAd(String adKey) {
        AdProviderFactory f = ((ProviderRegistry) RemoteConfigUpdater.instance.connection).getFactory(adKey.charAt(0));
        if (f == null) return null;
        return kind == 0 ? f.createNative((Context) context, this, adKey) : f.createRewarded((Context) context, this, adKey);
    }

    /** The native ad given to fragment, or null. */
    public NativeAd findAd(Fragment fragment) {
        for (Object ad : ads) if (((NativeAd) ad).ownerFragment == fragment) return (NativeAd) ad;
        return null;
    }

    /** A loaded native ad goes to the fragment that waited longest. */
    @Override
    public void onLoaded(NativeAd ad) {
        if (!waiting.isEmpty()) ActivityLifecycleListener.giveAd(waiting.remove(0), ad, false);
    }

    @Override
    public void onFailed(NativeAd ad) {
        onAdUsed(ad);
    }

    @Override
    public void onFailed(RewardedAd ad) {
        onAdUsed(ad);
    }

    @Override
    public void onAdConsumed(RewardedAd ad) {
        onAdUsed(ad);
    }

    /** Drops the ad and lets the strategy load the next key. */
    public void onAdUsed(CachedAd ad) {
        removeAd((ArrayList) ads, ad);
        ((AdSelectionStrategy) strategy).advance();
    }

    @Override
    public Object getElement(int ordinalIdx, int itemIdx) { throw new UnsupportedOperationException(); }

    @Override
    public Map getMap() { throw new UnsupportedOperationException(); }

    @Override
    public void set(Object newObj, Object adObj) { throw new UnsupportedOperationException(); }

    @Override
    public Object replaceAt(int idx, Object adObj) { throw new UnsupportedOperationException(); }

    @Override
    public void removeAt(int idx) { throw new UnsupportedOperationException(); }

    @Override
    public int indexOf(Object adObj) { throw new UnsupportedOperationException(); }

    @Override
    public int indexOfValue(Object adObj) { throw new UnsupportedOperationException(); }

    @Override
    public int size() { throw new UnsupportedOperationException(); }

    @Override
    public void clear() { throw new UnsupportedOperationException(); }
}
