/*
 * Tests the app's AdMob provider and the ad pools the app set up at start, reached through
 * RemoteConfigUpdater.instance. Loads and consent callbacks are posted to the main looper, so
 * tests idle() to let them finish. AdsRuntime.fill and the ConsentComponent statics choose the
 * fake outcomes, and reset() restores them after each test. The ad tests check each ad's priority
 * as it moves through its life (1 while loading, 2 once loaded, -1 once removed) and that pools
 * drop consumed or failed ads. The consent tests count how often the listener is told.
 */
package lanroro.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentActivity;
import app.ads.*;
import app.remoteconfig.RemoteConfigUpdater;
import client.AdsRuntime;
import com.google.android.gms.internal.ads.InterstitialAdImpl;
import com.google.android.gms.internal.ads.NativeAdImpl;
import config.DebugFlags;
import consent.*;
import java.util.ArrayList;
import lwp.matrix.MainActivity;
import lwp.matrix.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {
  final Context ctx = RuntimeEnvironment.getApplication();
  /**
   * The updater's fields addon, callbackSink, settings and executor are cast to the provider and
   * pool types the tests need.
   */
  final RemoteConfigUpdater app = RemoteConfigUpdater.instance;
  // the provider the app set-up found in its registry
  final Admob admob = (Admob) app.addon;
  /**
   * Running count of listener calls within one test.
   */
  int told;
  final ConsentListener listener = () -> told++;

  @After
  public void reset() {
    AdsRuntime.fill = true;
    DebugFlags.testDevicesEnabled = false;
    ConsentComponent.consentRequired = false;
    ConsentComponent.formAvailable = true;
    ConsentComponent.privacyOptions = "NOT_REQUIRED";
    ConsentComponent.updateFails = false;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static CachedAd pick(AdPool pool) {
    return ((AdSelectionStrategy) pool.strategy).pick();
  }

  @Test
  public void unitIdJoinsConfigPrefixAndMappedKey() {
    // "placeholder-app~..." and "ia" + "a0" through the code's table; other characters pass
    assertEquals("placeholder-app/m22l", Admob.adUnitId(ctx, R.string.ad_unit_interstitial, "ia"));
    assertEquals("placeholder-app/c!2l", Admob.adUnitId(ctx, R.string.ad_unit_interstitial, "n!"));
    // A context whose ad_config string lacks the separator makes the prefix lookup throw
    // StringIndexOutOfBoundsException instead of returning an id.
    Context noTilde = new ContextWrapper(ctx) {
      @Override
      public Resources getResources() {
        Resources r = super.getResources();
        return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
          @Override
          public String getString(int id) {
            return id == R.string.ad_config ? "no-separator" : super.getString(id);
          }
        };
      }
    };
    assertThrows(StringIndexOutOfBoundsException.class, () -> Admob.adUnitId(noTilde, R.string.ad_unit_interstitial, "ia"));
  }

  @Test
  public void interstitialLoadsShowsAndTellsItsPool() {
    InterstitialCache cache = (InterstitialCache) app.callbackSink;
    AdmobInterstitial ad = (AdmobInterstitial) cache.loadAd("G1");
    ((ArrayList) cache.ads).add(ad);
    assertEquals(1, ad.priority);
    idle();
    // The priority goes from 1 to 2 and loadTime is set only once the posted load completes.
    assertEquals(2, ad.priority);
    assertTrue(ad.loadTime > 0);
    InterstitialAdImpl handle = (InterstitialAdImpl) ad.ad;
    assertSame(ad, pick(cache));
    ad.show(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    // shown: consumed, so taken from the pool and destroyed; then dismissed: counted
    assertTrue(handle.shown);
    assertFalse(cache.ads.contains(ad));
    assertEquals(-1, ad.priority);
    assertNull(ad.ad);
    // The dismissal count rises only after idle, so dismissal is reported separately from show.
    int before = cache.dismissalCounter.count;
    idle();
    assertEquals(before + 1, cache.dismissalCounter.count);
  }

  @Test
  public void nativeAndRewardedFillTheirPools() {
    AdCache natives = (AdCache) app.settings, rewarded = (AdCache) app.executor;
    ((AdSelectionStrategy) natives.strategy).reset();
    ((AdSelectionStrategy) rewarded.strategy).reset();
    // After the strategies are reset and the looper runs, each pool yields a loaded ad.
    idle();
    AdmobNative n = (AdmobNative) pick(natives);
    assertEquals(2, n.priority);
    assertTrue(n.content instanceof android.widget.TextView);
    NativeAdImpl handle = (NativeAdImpl) n.ad;
    // Removing a native ad from its pool releases its controller and clears its ad and priority.
    AdPool.removeAd((ArrayList) natives.ads, n);
    assertTrue(handle.controller.released);
    assertNull(n.ad);
    assertEquals(-1, n.priority);

    AdmobRewarded r = (AdmobRewarded) pick(rewarded);
    r.show(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    assertFalse(rewarded.ads.contains(r));
    assertEquals(-1, r.priority);
  }

  @Test
  public void failedLoadsTellThePoolUnlessDestroyed() {
    // With fill off every load fails: the native pool's first ad and the failed interstitial are
    // dropped. The interstitial destroyed before its failure arrived stays in the pool.
    AdsRuntime.fill = false;
    AdCache natives = (AdCache) app.settings;
    ((AdSelectionStrategy) natives.strategy).reset();
    Object n = ((ArrayList) natives.ads).get(0);
    InterstitialCache cache = (InterstitialCache) app.callbackSink;
    CachedAd failed = cache.loadAd("G1"), destroyed = cache.loadAd("G2");
    ((ArrayList) cache.ads).add(failed);
    ((ArrayList) cache.ads).add(destroyed);
    destroyed.destroy();
    idle();
    assertFalse(natives.ads.contains(n));
    assertFalse(cache.ads.contains(failed));
    assertTrue(cache.ads.contains(destroyed));
  }

  @Test
  public void initializeRegistersTestDevicesOnlyWhenFlagged() {
    AdsRuntime runtime = AdsRuntime.instance();
    // Runtime state is cleared so the two initialize calls can be compared: without the flag no
    // request settings are set, and with it four test device ids are registered.
    runtime.requestSettings = null;
    runtime.started = false;
    admob.initialize(ctx);
    assertNull(runtime.requestSettings);
    assertTrue(runtime.started);
    DebugFlags.testDevicesEnabled = true;
    admob.initialize(ctx);
    assertEquals(4, runtime.requestSettings.testDeviceIds.size());
  }

  @Test
  public void personalizedAdsFollowTheTcfRules() {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
    // Without IABTCF_gdprApplies personalised ads are allowed. With it set to 1, purpose consent
    // alone is not enough; the vendor consent string also needs its 1 at index 754.
    assertTrue(admob.canShowPersonalizedAds(ctx));
    String vendor = "0".repeat(754) + "1";
    p.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "1111111111").commit();
    assertFalse(admob.canShowPersonalizedAds(ctx));
    p.edit().putString("IABTCF_VendorConsents", vendor).commit();
    assertTrue(admob.canShowPersonalizedAds(ctx));
    // purposes 2, 7, 9, 10: legitimate interest counts only with the vendor's interest bit
    p.edit().putString("IABTCF_PurposeConsents", "1011110100")
        .putString("IABTCF_PurposeLegitimateInterests", "0100001011").commit();
    // Consent is missing for exactly purposes 2, 7, 9 and 10, which only purpose legitimate
    // interest covers, so the result stays false until the vendor's legitimate-interest bit at the
    // same index is set.
    assertFalse(admob.canShowPersonalizedAds(ctx));
    p.edit().putString("IABTCF_VendorLegitimateInterests", vendor).commit();
    assertTrue(admob.canShowPersonalizedAds(ctx));
    // purposes 1, 3, 4 need consent
    p.edit().putString("IABTCF_PurposeConsents", "1001110100")
        .putString("IABTCF_PurposeLegitimateInterests", "1111111111").commit();
    // Purpose 3 has a 0 in the consent string, and legitimate interest for all ten purposes does
    // not make up for it.
    assertFalse(admob.canShowPersonalizedAds(ctx));
  }

  @Test
  public void launchAsksForConsentThenLoadsAds() {
    ConsentComponent.consentRequired = true;
    // With consent required, launching MainActivity runs the consent flow, stores OBTAINED and
    // then fills the native pool.
    Robolectric.buildActivity(MainActivity.class).setup();
    idle();
    assertEquals("OBTAINED", PreferenceManager.getDefaultSharedPreferences(ctx).getString("consent_status", null));
    assertNotNull(pick((AdPool) app.settings));
  }

  @Test
  public void showWithoutFormTellsListenerAndQueuesRetry() {
    Activity a = Robolectric.buildActivity(FragmentActivity.class).get();
    ConsentComponent c = ConsentComponent.of(a);
    // A consent state that resolves to null makes show tell the listener on the next loop pass,
    // not at once.
    c.consentState = new LazyProvider(() -> null);
    admob.showConsentDialog(a, listener);
    assertEquals(0, told);
    idle();
    assertEquals(1, told);

    c.consentState = new LazyProvider(() -> new ConsentState(c));
    ConsentComponent.formAvailable = false;
    ConsentComponent.privacyOptions = "REQUIRED";          // not "not required": the retry branch
    admob.loadAndShowConsentDialog(a, listener);
    ConsentState s = (ConsentState) c.consentState.get();
    assertTrue(s.isUpdateCalled());
    idle();
    admob.showConsentDialog(a, listener);
    // With no form and privacy options required, show starts a retry. After idle the retry has
    // ended and the listener has been told for both calls, 3 in all.
    assertTrue(s.isRetryInProgress());
    idle();
    assertEquals(3, told);
    assertFalse(s.isRetryInProgress());
    // a failed update (no network) still ends the flow
    ConsentComponent.updateFails = true;
    admob.loadAndShowConsentDialog(a, listener);
    idle();
    assertEquals(4, told);
  }

  @Test
  public void showPresentsLoadedFormOnlyWhenPrivacyOptionsRequired() {
    Activity a = Robolectric.buildActivity(FragmentActivity.class).get();
    FormLoader loader = (FormLoader) ConsentComponent.of(a).formLoader.get();
    ConsentComponent.privacyOptions = "REQUIRED";
    admob.loadAndShowConsentDialog(a, listener);
    idle();
    ConsentForm first = loader.formRef.get();
    admob.showConsentDialog(a, listener);
    assertTrue(first.shown);
    assertEquals(1, told);
    idle();
    assertEquals(2, told);                                 // told when the form closes
    // no form until the queued load runs
    admob.showConsentDialog(a, listener);
    idle();
    assertEquals(3, told);
    // Showing uses up the loaded form, so a new one is loaded and differs from the first.
    ConsentForm second = loader.formRef.get();
    assertNotSame(first, second);

    ConsentComponent.privacyOptions = "NOT_REQUIRED";
    admob.loadAndShowConsentDialog(a, listener);
    idle();
    admob.showConsentDialog(a, listener);
    idle();
    // With privacy options not required, the loaded form is never shown, yet both calls still tell
    // the listener, 5 in all.
    assertEquals(5, told);
    assertFalse(second.shown);
  }
}
