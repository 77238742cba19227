/*
 * Checks the ad rules on the application context: how a key spec splits into keys and chooses a
 * strategy, and how the sequential and priority strategies load, consume and expire ads. It also
 * checks how dismissals in a row write a cooldown end to its file, and how ad slots in a list move
 * when the list's height changes.
 */
package app.ads;

import static org.junit.Assert.*;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import client.AdsRuntime;
import config.ConfigValues;
import lanroro.admob.AdmobInterstitial;
import lwp.matrix.MainActivity;
import lwp.matrix.R;
import navigation.Navigator;
import prefs.CooldownStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the ads rest on: key specs, both strategies, expiry, cooldown, ad slots. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void clear() {
        // Both are static and shared by every test, so leaving the fill flag off or a spec set
        // would change the next test's loads.
        AdsRuntime.fill = true;
        ConfigValues.values.clear();
    }

    InterstitialCache cache(String spec) {
        // The spec goes in before construction because the strategy is already chosen once the
        // cache is built.
        ConfigValues.values.put("ic", spec);
        return new InterstitialCache(ctx);
    }

    static AdSelectionStrategy s(AdPool pool) {
        return (AdSelectionStrategy) pool.strategy;
    }

    static List<String> keys(AdPool pool) {
        List<String> keys = new ArrayList<>();
        for (Object ad : pool.ads) keys.add(((CachedAd) ad).key);
        return keys;
    }

    @Test
    public void keySpecGivesKeysAndStrategy() {
        InterstitialCache c = cache("A12B3C#");
        // Each key starts at a capital letter and runs up to the next one, so "A12B3C#" gives A12,
        // B3 and C. The trailing # chooses the priority strategy, and without it the strategy is
        // sequential.
        assertEquals(Arrays.asList("A12", "B3", "C"), c.parseKeys());
        assertTrue(c.strategy instanceof PrioritySelectionStrategy);
        assertTrue(cache("G1").strategy instanceof SequentialSelectionStrategy);
        ConfigValues.values.clear();
        // With no "ic" value, the spec falls back to the interstitial_keys string resource.
        assertEquals(ctx.getString(R.string.interstitial_keys), new InterstitialCache(ctx).getKeySpec());
    }

    @Test
    public void sequentialLoadsOneKeyAtATimeInOrder() {
        InterstitialCache c = cache("X1G1G2");
        s(c).reset();
        // no provider has the letter X
        assertEquals(List.of("G1"), keys(c));
        // The held G1 is still loading, so nothing can be picked until the looper runs.
        assertNull(s(c).pick());
        AdScreensTest.idle();
        CachedAd g1 = s(c).pick();
        assertEquals("G1", g1.key);
        s(c).reset();
        // A second reset while G1 is held loads nothing more.
        assertEquals(1, c.ads.size());
        c.onAdConsumed((InterstitialAd) g1);
        assertEquals(List.of("G2"), keys(c));
        // a failed load moves on too; past the last key only a reset loads, from the first
        AdsRuntime.fill = false;
        AdScreensTest.idle();
        assertTrue(c.ads.isEmpty());
        s(c).reset();
        assertEquals(List.of("G1"), keys(c));
    }

    @Test
    public void priorityLoadsKeysRankedAboveBestHeldAndExpires() {
        InterstitialCache c = cache("G1G2G3#");
        // Under the priority strategy, all three keys load at once.
        s(c).reset();
        // ads still loading (load time 0) do not expire
        c.removeExpired();
        assertEquals(List.of("G1", "G2", "G3"), keys(c));
        AdScreensTest.idle();
        CachedAd g1 = s(c).pick();
        assertEquals("G1", g1.key);
        c.onAdConsumed((InterstitialAd) g1);
        s(c).reset();
        // After G1 is consumed, the reset loads it again at the end, so the order becomes G2, G3,
        // G1.
        assertEquals(List.of("G2", "G3", "G1"), keys(c));
        // G1 is still loading
        assertEquals("G2", s(c).pick().key);
        List<CachedAd> ads = new ArrayList<>(c.ads);
        // G2 is aged 3,600,001 ms and G3 3,500,000 ms, and only G2 goes, so the expiry age lies
        // between the two. The removed ad is left with priority -1.
        ads.get(0).loadTime -= 3600_001;
        ads.get(1).loadTime -= 3500_000;
        c.removeExpired();
        assertEquals(List.of("G3", "G1"), keys(c));
        assertEquals(-1, ads.get(0).priority);
    }

    @Test
    public void dismissalsInARowStartCooldown() {
        InterstitialCache c = cache("G1");
        CooldownStore store = new CooldownStore(ctx, 0);
        c.onAdDismissed(new AdmobInterstitial("G1"));
        c.onAdDismissed(new AdmobInterstitial("G1"));
        // a gap over "im" (30) minutes restarts the count
        c.dismissalCounter.lastDismissal -= 31 * 60000L;
        c.onAdDismissed(new AdmobInterstitial("G1"));
        c.onAdDismissed(new AdmobInterstitial("G1"));
        assertNull(store.read());
        // The third dismissal in a row writes the cooldown end: the last dismissal plus the
        // default 30 minutes of "im".
        c.onAdDismissed(new AdmobInterstitial("G1"));
        assertEquals(c.dismissalCounter.lastDismissal + 30 * 60000L, Long.parseLong(store.read()));
        ConfigValues.values.put("iT", "1");
        ConfigValues.values.put("im", "5");
        // With "iT" at 1, one more dismissal is enough, and the stored end moves to 5 minutes
        // after it, taken from "im".
        c.onAdDismissed(new AdmobInterstitial("G1"));
        assertEquals(c.dismissalCounter.lastDismissal + 5 * 60000L, Long.parseLong(store.read()));
    }

    @Test
    public void adSlotsMoveWithHeightAndSwitchInPlace() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdScreensTest.idle();
        AdScreensTest.ListScreen screen = new AdScreensTest.ListScreen();
        new Navigator(a).open(false, screen);
        AdScreensTest.idle();
        RecyclerView list = screen.listView;
        AdInsertAdapter adapter = (AdInsertAdapter) list.getAdapter();
        // Kind 0 drives the screen's ad slots from the list's height.
        LayoutChangeHandler handler = new LayoutChangeHandler(screen, 0);
        // rows of 40 px: 160 px gives an ad every 5 items, 240 px every 7
        handler.onLayoutChange(list, 0, 0, 100, 160, 0, 0, 100, 1);
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int position, int count) {
                events.add("+" + position);
            }

            @Override
            public void onItemRangeRemoved(int position, int count) {
                events.add("-" + position);
            }
        });
        // Removals run from the highest slot down, so each reported position is still valid, and
        // then insertions run upward. This turns the slots at 1, 6 ... 71 into 1, 8 ... 64.
        handler.onLayoutChange(list, 0, 0, 100, 240, 0, 0, 100, 160);
        // slots 1 and 36 are in both layouts
        assertEquals("[-71, -66, -61, -56, -51, -46, -41, -31, -26, -21, -16, -11, -6, +8, +15, +22, +29, +43, +50, +57, +64]", events.toString());
        // 60 rows plus the ten slots at 1, 8 ... 64.
        assertEquals(70, adapter.getItemCount());
        assertEquals(adapter.adViewType, adapter.getItemViewType(8));
        // The expected 7 is 9 less the two ad slots, 1 and 8, that lie before it.
        assertEquals(7, adapter.toAdPosition(9));
        events.clear();
        NativeAd ad = adapter.adSource;
        screen.updateAdapter(null, screen.insertSpec);
        assertEquals(60, adapter.getItemCount());
        // Clearing the ad removes the ten slots from the top position down, and restoring it
        // inserts them again from the bottom up.
        screen.updateAdapter(ad, screen.insertSpec);
        assertEquals("[-64, -57, -50, -43, -36, -29, -22, -15, -8, -1, +1, +8, +15, +22, +29, +36, +43, +50, +57, +64]", events.toString());
    }
}
