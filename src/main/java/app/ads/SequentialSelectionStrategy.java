package app.ads;

import java.util.ArrayList;

import filters.AdFilter;

/** Selects ads in the order they appear in the key list.
 *  Used when the key specification does not end with '#'. */
public final class SequentialSelectionStrategy implements AdSelectionStrategy {

    public final AdPool owner;
    public ArrayList keys;
    public int index;   // into `keys`, of the last key tried

    public SequentialSelectionStrategy(AdPool owner) { this.owner = owner; }

    @Override
    public void reset() {
        // Loads only into an empty pool, restarting from the first key.
        if (owner.isEmpty()) loadFrom(0);
    }

    @Override
    public CachedAd pick() {
        var ads = (ArrayList<CachedAd>) owner.ads;
        AdFilter filter = owner.getDefaultFilter();
        for (var ad : ads) {
            // Returns the first ad in pool order that passes the filter.
            if (filter.accepts(ad)) return ad;
        }
        return null;
    }

    @Override
    public void advance() { loadFrom(index + 1); }

    /** Loads the first ad available from the keys starting at {@code startIndex}. */
    public void loadFrom(int startIndex) {
        var user = owner;
        // Keys are parsed again only on a restart. Until one happens, keys is null and nothing
        // loads.
        if (startIndex == 0) keys = user.parseKeys();
        for (index = startIndex; keys != null && index < keys.size(); index++) {
            var ad = user.loadAd((String) keys.get(index));
            // Stops at the first key that yields an ad, so at most one ad is added per call.
            if (ad != null) {
                user.ads.add(ad);
                return;
            }
        }
    }
}
