package app.ads;

import android.content.Context;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import filters.AdFilter;

/** Abstract base for ad pools, with an {@link AdSelectionStrategy} chosen
 *  from the key specification. */
public abstract class AdPool {

    /* Pool interface */

    /** @return the ad key specification used to populate the pool;
     *  a trailing {@code #} selects priority order. */
    public abstract String getKeySpec();

    /** @return an instance of the item subclass appropriate for the ad key,
     *  or {@code null} if none. */
    public abstract CachedAd loadAd(String adKey);

    public AdPool(Context context) {
        ads = new ArrayList<>();
        this.context = context;
        // ads and context are set before initStrategy, because a subclass's getKeySpec may read
        // context (InterstitialCache does).
        initStrategy();
    }

    /** Removes {@code obj} from {@code list} and calls {@link CachedAd#destroy()}. */
    public static void removeAd(ArrayList list, CachedAd obj) {
        list.remove(obj);
        // destroy runs even when obj was not in the list.
        obj.destroy();
    }

    /** Determines whether two sets are equal. Returns {@code true} for the same
     *  object; {@code false} if {@code b} is not a set; otherwise compares their
     *  size and elements, returning {@code false} if the comparison fails. */
    public static boolean setEquals(Set a, Object b) {
        if (a == b) return true;
        if (!(b instanceof Set)) return false;
        try {
            Set t = (Set) b;
            // containsAll may throw for sets that reject null or foreign types; that counts as not
            // equal.
            return a.size() == t.size() && a.containsAll(t);
        } catch (NullPointerException | ClassCastException unused) {
        }
        return false;
    }

    /** Removes the keys of {@code map} not in {@code cl}.
     *  Returns {@code true} if this results in a change to {@code map}.*/
    public static boolean retainKeys(Map map, Collection cl) {
        int c = map.size();
        for (var iter = map.keySet().iterator(); iter.hasNext();) {
            if (!cl.contains(iter.next())) iter.remove();
        }
        // A change is detected by size alone.
        return c != map.size();
    }

    /* Pool methods */

    public Collection ads;
    public Object context;

    public void initStrategy() {
        Object newStrategy;
        var spec = getKeySpec();
        // A trailing '#' selects priority order
        if (spec.endsWith("#")) {
            // Keeps an existing strategy of the same kind so its state, such as Sequential's key
            // index, survives a repeated call.
            if (strategy instanceof PrioritySelectionStrategy) return;
            newStrategy = new PrioritySelectionStrategy(this);
        }
        else {
            if (strategy instanceof SequentialSelectionStrategy) return;
            newStrategy = new SequentialSelectionStrategy(this);
        }
        strategy = newStrategy;
    }

    public Object strategy;

    /** Returns {@code true} if the pool holds no ads. */
    public boolean isEmpty() {
        // ads must be an ArrayList.
        return ((ArrayList) ads).isEmpty();
    }

    public abstract Object getElement(int ordinalIdx, int itemIdx);

    public abstract Map getMap();

    public abstract void set(Object newObj, Object adObj);

    public abstract Object replaceAt(int idx, Object adObj);

    public abstract void removeAt(int idx);

    public abstract int indexOf(Object adObj);

    public abstract int indexOfValue(Object adObj);

    public abstract int size();

    public abstract void clear();

    /** @return the filter for ads counted when loading in priority order,
     *  or {@code null} to count all ads. */
    public AdFilter getFilter() {
        return null;
    }

    /** @return the filter an ad must pass to be picked. */
    public AdFilter getDefaultFilter() {
        return new AdFilter(21);
    }

    /** Splits the key specification into keys: an upper-case letter followed by digits. */
    public ArrayList parseKeys() {
        String spc = getKeySpec();
        ArrayList keys = new ArrayList();
        // For example, "A12B3C#" gives [A12, B3, C]. '#' and any other characters are skipped.
        Matcher m = Pattern.compile("[A-Z][0-9]*").matcher(spc);
        while (m.find()) {
            keys.add(m.group());
        }
        return keys;
    }

    /** Removes and destroys expired ads that were loaded more than an hour ago. */
    public void removeExpired() {
        var iter = ((ArrayList) ads).iterator();
        while (iter.hasNext()) {
            var ad = (CachedAd) iter.next();
            if (!ad.isExpired()) continue;
            // An ad is removed only when it reports expired and its loadTime is more than
            // 3,600,000 ms old.
            if (System.currentTimeMillis() - ad.loadTime <= 3600_000) continue;
            ad.destroy();
            iter.remove();
        }
    }

    /**
     * Grows arr to size() if it is too short, and writes a null right after the last element when
     * arr is longer.
     */
    public Object[] toArray(int offset, Object[] arr) {
        int m = size();
        if (arr.length < m) {
            arr = (Object[]) Array.newInstance(arr.getClass().getComponentType(), m);
        }

        for (int i = 0; i < m; ++i) {
            arr[i] = getElement(i, offset);
        }

        if (arr.length > m) {
            arr[m] = null;
        }

        return arr;
    }

    /**
     * Leaves ads, context and strategy null.
     */
    public AdPool() {}
}
