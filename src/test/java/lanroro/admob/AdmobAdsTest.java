package lanroro.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdSelectionStrategy;
import app.ads.AdSettings;
import app.ads.InterstitialAd;
import app.ads.InterstitialCache;
import app.ads.InterstitialListener;
import app.remoteconfig.RemoteConfigUpdater;
import client.AdsRuntime;
import com.google.android.gms.internal.ads.Nc;
import com.google.android.gms.internal.ads.S9;
import com.google.android.gms.internal.ads.wb;
import config.DebugFlags;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import providers.ProviderRegistry;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {
  final Context ctx = RuntimeEnvironment.getApplication();
  final RemoteConfigUpdater app = RemoteConfigUpdater.instance;

  @After
  public void reset() {
    AdsRuntime.fill = true;
    DebugFlags.testDevicesEnabled = false;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  Admob admob() {
    return (Admob) ((ProviderRegistry) app.connection).getFactory('G');
  }

  @Test
  public void unitIdJoinsConfigPrefixAndMappedKey() {
    // ad_config "placeholder-app~placeholder", 2131755087 "a0": "ia" + "a0" goes through the code's table
    assertEquals("placeholder-app/m22l", Admob.adUnitId(ctx, 2131755087, "ia"));
    // characters missing from the table pass through
    assertEquals("placeholder-app/c!2l", Admob.adUnitId(ctx, 2131755087, "n!"));
    Context noTilde = new ContextWrapper(ctx) {
      @Override
      public Resources getResources() {
        Resources r = super.getResources();
        return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
          @Override
          public String getString(int id) {
            return id == 2131755041 ? "no-separator" : super.getString(id);
          }
        };
      }
    };
    assertThrows(StringIndexOutOfBoundsException.class, () -> Admob.adUnitId(noTilde, 2131755087, "ia"));
  }

  @Test
  public void interstitialLoadsShowsAndTellsItsPool() {
    InterstitialCache cache = (InterstitialCache) app.callbackSink;
    AdmobInterstitial ad = (AdmobInterstitial) cache.loadAd("G1");
    ((ArrayList) cache.ads).add(ad);
    assertEquals(1, ad.priority);
    idle();
    assertEquals(2, ad.priority);
    assertTrue(ad.loadTime > 0);
    S9 handle = (S9) ad.ad;
    assertTrue(handle.c.autoPlay);
    assertSame(ad, ((AdSelectionStrategy) cache.strategy).pick());

    ad.show(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    // shown: consumed, so removed from the pool and destroyed
    assertTrue(handle.shown);
    assertFalse(cache.ads.contains(ad));
    assertEquals(-1, ad.priority);
    assertNull(ad.ad);
    int before = cache.rlmtr.a;
    idle();
    // dismissed: counted by the pool's limiter
    assertEquals(before + 1, cache.rlmtr.a);
  }

  @Test
  public void nativeAndRewardedFillTheirPools() {
    AdSettings natives = (AdSettings) app.settings;
    AdSettings rewarded = (AdSettings) app.executor;
    ((AdSelectionStrategy) natives.strategy).reset();
    ((AdSelectionStrategy) rewarded.strategy).reset();
    idle();
    AdmobNative n = (AdmobNative) ((AdSelectionStrategy) natives.strategy).pick();
    assertEquals(2, n.priority);
    assertTrue(n.content instanceof TextView);
    wb handle = (wb) n.ad;
    AdSettings.removeAd((ArrayList) natives.ads, n);
    assertTrue(handle.a.released);
    assertNull(n.ad);
    assertNull(n.content);
    assertEquals(-1, n.priority);

    AdmobRewarded r = (AdmobRewarded) ((AdSelectionStrategy) rewarded.strategy).pick();
    Nc nc = r.ad;
    assertTrue(nc.a.autoPlay);
    r.show(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    assertTrue(nc.shown);
    assertFalse(rewarded.ads.contains(r));
    assertNull(nc.c.o);
    assertEquals(-1, r.priority);
  }

  @Test
  public void failedLoadsTellTheListenerUnlessDestroyed() {
    AdsRuntime.fill = false;
    AdSettings natives = (AdSettings) app.settings;
    ((AdSelectionStrategy) natives.strategy).reset();
    AdmobNative n = (AdmobNative) ((ArrayList) natives.ads).get(0);
    idle();
    // the pool was told: the ad is dropped
    assertFalse(natives.ads.contains(n));
    assertEquals(-1, n.priority);

    int[] failed = new int[1];
    InterstitialListener l = new InterstitialListener() {
      @Override
      public void onFailed(InterstitialAd ad) {
        failed[0]++;
      }

      @Override
      public void onAdDismissed(InterstitialAd ad) {}

      @Override
      public void onAdConsumed(InterstitialAd ad) {}
    };
    admob().createInterstitial(ctx, l, "G1");
    admob().createInterstitial(ctx, l, "G2").destroy();
    idle();
    assertEquals(1, failed[0]);
    // a fill that arrives after destroy is dropped too
    AdsRuntime.fill = true;
    AdmobRewarded r = (AdmobRewarded) admob().createRewarded(ctx, (AdSettings) app.executor, "G1");
    r.destroy();
    idle();
    assertNull(r.ad);
    assertEquals(-1, r.priority);
  }

  @Test
  public void initializeRegistersTestDevicesOnlyWhenFlagged() {
    AdsRuntime rt = AdsRuntime.instance();
    rt.requestSettings = null;
    rt.started = false;
    admob().initialize(ctx);
    assertNull(rt.requestSettings);
    assertTrue(rt.started);
    DebugFlags.testDevicesEnabled = true;
    admob().initialize(ctx);
    assertEquals(4, rt.requestSettings.testDeviceIds.size());
  }
}
