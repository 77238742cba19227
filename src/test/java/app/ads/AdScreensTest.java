/*
 * Drives the ads through the app's Application and MainActivity under Robolectric: provider
 * set-up, a native ad on the settings screen, interstitials shown as screens close until the
 * cooldown starts, and ad items placed in a list screen. Loads and posted steps complete only when
 * the main looper is drained, so each step is followed by idle().
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.remoteconfig.RemoteConfigUpdater;
import billing.BillingRegistry;
import config.ConfigValues;
import client.AdsRuntime;
import fullscreen.InterstitialHandle;
import lanroro.admob.AdmobInterstitial;
import lwp.matrix.App;
import lwp.matrix.MainActivity;
import lwp.matrix.R;
import navigation.Navigator;
import prefs.CooldownStore;
import providers.AdProviderRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Ads through the app's own Application and launcher activity: set-up, screens, interstitials, lists. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    @After
    public void fill() {
        AdsRuntime.fill = true;
        ConfigValues.values.clear();
    }

    /**
     * Runs every task queued on the paused main looper, which is where ad loads complete and
     * posted steps run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appSetUpMakesProvidersPoolsAndConsentAddon() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        RemoteConfigUpdater u = RemoteConfigUpdater.instance;
        AdProviderRegistry registry = (AdProviderRegistry) u.connection;
        // AdProviderRegistry.NAMES lists one class, so a registry of size 1 means that class was
        // found and built; 'G' is its key letter.
        assertEquals(1, registry.providers.size());
        AdProviderFactory admob = registry.providers.get(0);
        assertEquals("lanroro.admob.Admob", admob.getClass().getName());
        assertSame(admob, registry.getFactory('G'));
        assertEquals(0, ((AdCache) u.settings).kind);
        assertEquals(1, ((AdCache) u.executor).kind);
        assertTrue(u.callbackSink instanceof InterstitialCache);
        // bool consent_search is true: the first ConsentManager provider
        assertSame(admob, u.addon);
        // lanroro.iap.BillingManager is absent
        assertNull(BillingRegistry.manager);
    }

    @Test
    public void settingsScreenShowsNativeAdOnceLoaded() {
        // With fill off, the first native load fails and the container stays hidden.
        AdsRuntime.fill = false;
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ViewGroup box = c.get().findViewById(R.id.ad_view_container);
        assertEquals(View.GONE, box.getVisibility());
        AdsRuntime.fill = true;
        // resuming loads again; the loaded ad goes to the waiting screen
        c.pause().resume();
        idle();
        assertEquals(View.VISIBLE, box.getVisibility());
        // The ad the native cache now holds is the one on screen: its content is the container's
        // first child, and its owner is the wallpaper settings fragment.
        NativeAd ad = (NativeAd) ((AdSelectionStrategy) ((AdCache) RemoteConfigUpdater.instance.settings).strategy).pick();
        assertSame(ad.content, box.getChildAt(0));
        assertTrue(ad.ownerFragment instanceof app.wallpaper.WallpaperSettingsFragment);
    }

    @Test
    public void closedScreensShowInterstitialsUntilCooldown() {
        ConfigValues.values.put("ic", "G1");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        InterstitialCache cache = (InterstitialCache) RemoteConfigUpdater.instance.callbackSink;
        for (int i = 0; i < 4; i++) {
            // The handle is taken before the screen opens, so it is the ad this round may show.
            InterstitialHandle handle = ((AdmobInterstitial) ((AdSelectionStrategy) cache.strategy).pick()).ad;
            // Clicking the view tagged "wa" opens a screen, and Back then closes it, which is when
            // an interstitial may be shown.
            a.findViewById(android.R.id.list).findViewWithTag("wa").performClick();
            idle();
            a.getOnBackPressedDispatcher().onBackPressed();
            idle();
            // the third dismissal within "im" minutes starts the cooldown: the fourth is not shown
            assertEquals(i < 3, handle.shown);
        }
        long until = Long.parseLong(new CooldownStore(a, 0).read());
        // The end is the last dismissal plus the default 30 minutes; comparing with 29 leaves a
        // minute for the time the test itself takes.
        assertTrue(until > System.currentTimeMillis() + 29 * 60000L);
    }

    @Test
    public void listScreenGetsAdItemEveryScreenful() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListScreen screen = new ListScreen();
        new Navigator(a).open(false, screen);
        idle();
        AdInsertAdapter adapter = (AdInsertAdapter) screen.listView.getAdapter();
        // Rows needed to fill the list's height, rounded up: a 100 px list gives (100 + 39) / 40 =
        // 3.
        int rows = (screen.listView.getHeight() + 39) / 40;
        // The span is one screenful of rows plus the ad item, so ads sit at 1 and then at rows +
        // 2, with a normal row at 2.
        assertEquals(rows + 1, adapter.insertSpec.span);
        assertEquals(adapter.adViewType, adapter.getItemViewType(1));
        assertEquals(adapter.adViewType, adapter.getItemViewType(2 + rows));
        assertEquals(0, adapter.getItemViewType(2));
        // pageFor(60) is the number of ad items added to the 60 rows.
        assertEquals(60 + adapter.insertSpec.pageFor(60), adapter.getItemCount());
        // the ad's content sits in the ad item's card
        View content = (View) adapter.adSource.content;
        // While the list shows its top, child 1 is the ad item's view, and the ad's content is
        // attached inside it.
        assertSame(screen.listView.getChildAt(1), content.getParent());
    }

    /** A list screen of the app's kind: 60 rows of 40 px. */
    public static class ListScreen extends AdListFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A bare RecyclerView with id list; AdListFragment supplies the AdInsertAdapter that
            // wraps createBaseAdapter.
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setId(android.R.id.list);
            return list;
        }

        @Override
        public int getSpanCount() {
            return 40;
        }

        @Override
        public RecyclerView.Adapter createBaseAdapter() {
            return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public int getItemCount() {
                    return 60;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                    TextView row = new TextView(parent.getContext());
                    // A fixed 40 px height keeps the rows-per-screen arithmetic above exact.
                    row.setHeight(40);
                    return new RecyclerView.ViewHolder(row) {};
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            };
        }
    }
}
