/*
 * Pools interstitial ads, creating each one from the provider factory registered for its key's
 * first character. Consumed and dismissed ads are removed and destroyed. Consumption also advances
 * the selection strategy, while dismissals feed a counter that starts a persisted cooldown once
 * enough of them fall within a configured period. Index-based pool operations are not supported.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import config.ConfigValues;
import prefs.CooldownStore;
import providers.ProviderRegistry;

import app.remoteconfig.RemoteConfigUpdater;
import lwp.matrix.R;

/** Interstitial loader pool. */
public final class InterstitialCache extends AdPool implements InterstitialListener {
    public final DismissalCounter dismissalCounter = new DismissalCounter(this);

    /**
     * The super constructor sets context before initStrategy calls getKeySpec, so getKeySpec works
     * there, but dismissalCounter is still unassigned during that call.
     */
    public InterstitialCache(Context context) {
        super(context);
    }

    @Override
    public void onAdDismissed(InterstitialAd dismissedAd) {
        removeAd((ArrayList) ads, dismissedAd);
        DismissalCounter limiter = dismissalCounter;
        long now = System.currentTimeMillis();
        // Minutes to milliseconds: 30 gives 1,800,000 ms.
        long period = ConfigValues.getInt(30, "im") * 60000L;
        // Zero means no dismissal has been recorded yet, so the first dismissal never resets the
        // count.
        long last = limiter.lastDismissal;
        // Restart the count once a period has passed since the last dismissal
        if (last != 0L && now - last > period) {
            limiter.count = 0;
        }
        int count = ++limiter.count;
        limiter.lastDismissal = now;
        // For example, with a threshold of 3 and a 30-minute period, dismissals at minutes 0, 10
        // and 20 reach count 3, which clears the count and sets cooldownEnd to minute 50.
        if (count >= ConfigValues.getInt(3, "iT")) {
            limiter.count = 0;
            long until = limiter.cooldownEnd = now + period;
            Context ctx = (Context) ((InterstitialCache) limiter.pool).context;
            new CooldownStore(ctx, 0).store(String.valueOf(until));
        }
    }

    @Override
    public void onAdConsumed(InterstitialAd consumedAd) {
        removeAd((ArrayList) ads, consumedAd);
        ((AdSelectionStrategy) strategy).advance();
    }

    @Override
    public CachedAd loadAd(String adKey) {
        ProviderRegistry registry = (ProviderRegistry) RemoteConfigUpdater.instance.connection;
        // parseKeys yields an upper-case letter followed by digits, so the letter selects the
        // network; both strategies skip a null result.
        AdProviderFactory f = registry.getFactory(adKey.charAt(0));
        return f != null ? f.createInterstitial((Context) context, this, adKey) : null;
    }

    @Override
    public String getKeySpec() {
        return ConfigValues.getString("ic", ((Context) context).getString(R.string.interstitial_keys));
    }

    @Override
    public Object getElement(int ordinalIdx, int itemIdx) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map getMap() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object newObj, Object adObj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object replaceAt(int idx, Object adObj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeAt(int idx) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int indexOf(Object adObj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int indexOfValue(Object adObj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        // AdPool.toArray calls size and getElement, so it throws for this pool too, while isEmpty
        // reads ads directly and still works.
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }
}
