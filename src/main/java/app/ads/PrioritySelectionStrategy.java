package app.ads;

import java.util.ArrayList;

import filters.AdFilter;

/** Selects ads by key-list priority (earlier key = higher priority).
 *  Used when the key specification ends with '#'. */
public final class PrioritySelectionStrategy implements AdSelectionStrategy {

    public final AdPool owner;

    public PrioritySelectionStrategy(AdPool owner) { this.owner = owner; }

    @Override
    public void reset() {
        var ads = (ArrayList<CachedAd>) owner.ads;
        AdFilter filter = owner.getFilter(); // `null` filter accepts all ads
        var user = owner;
        var keys = user.parseKeys();
        // Rank is the key's index. Keys not in the list rank as keys.size(). For example, keys
        // [A1, B2, C3] with B2 pooled give 1, so only A1 loads. An empty pool loads every key.
        int lastPrio = keys.size();
        for (var ad : ads) {
            if (filter == null || filter.accepts(ad)) {
                int prio = keys.indexOf(ad.key);
                if (prio == -1) prio = keys.size();
                if (prio < lastPrio) lastPrio = prio;
            }
        }
        // Load every key ranked above the best ad already in the pool
        for (int i = 0; i < lastPrio; i++) {
            CachedAd ad = user.loadAd((String) keys.get(i));
            if (ad != null) ads.add(ad);
        }
    }

    @Override
    public CachedAd pick() {
        var ads = (ArrayList<CachedAd>) owner.ads;
        AdFilter filter = owner.getDefaultFilter();
        var user = owner;
        CachedAd chosen = null;
        var keys = user.parseKeys();
        // Starts one past keys.size() so an ad whose key is not listed can still be chosen. Ties
        // keep the earlier ad in pool order.
        int lastPrio = keys.size() + 1;
        for (var ad : ads) {
            if (filter.accepts(ad)) {
                int prio = keys.indexOf(ad.key);
                if (prio == -1) prio = keys.size();
                if (prio < lastPrio) {
                    lastPrio = prio;
                    chosen = ad;
                }
            }
        }
        return chosen;
    }

    /**
     * Nothing to advance: reset recomputes what to load from the pool's contents.
     */
    @Override
    public void advance() { }
}
