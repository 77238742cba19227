package lanroro.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdSettings;
import app.ads.ConsentListener;
import app.remoteconfig.RemoteConfigUpdater;
import consent.ConsentComponent;
import consent.ConsentForm;
import consent.ConsentState;
import consent.FormLoader;
import consent.LazyProvider;
import lwp.matrix.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdmobConsentTest {
  final Context ctx = RuntimeEnvironment.getApplication();
  final Admob consent = (Admob) RemoteConfigUpdater.instance.addon;
  int told;
  final ConsentListener listener = () -> told++;

  @After
  public void reset() {
    ConsentComponent.consentRequired = false;
    ConsentComponent.formAvailable = true;
    ConsentComponent.privacyOptions = "NOT_REQUIRED";
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void launchAsksForConsentThenLoadsAds() {
    ConsentComponent.consentRequired = true;
    Robolectric.buildActivity(MainActivity.class).setup();
    idle();
    assertEquals("OBTAINED", PreferenceManager.getDefaultSharedPreferences(ctx).getString("consent_status", null));
    // the consent listener let the pools load
    assertFalse(((AdSettings) RemoteConfigUpdater.instance.settings).ads.isEmpty());
  }

  @Test
  public void personalizedAdsFollowTheTcfRules() {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
    assertTrue(consent.canShowPersonalizedAds(ctx));
    String vendor = "0".repeat(754) + "1";
    p.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "1111111111").commit();
    assertFalse(consent.canShowPersonalizedAds(ctx));
    p.edit().putString("IABTCF_VendorConsents", vendor).commit();
    assertTrue(consent.canShowPersonalizedAds(ctx));
    // purposes 2, 7, 9, 10: legitimate interest counts only with the vendor's interest bit
    p.edit().putString("IABTCF_PurposeConsents", "1011110100")
        .putString("IABTCF_PurposeLegitimateInterests", "0100001011").commit();
    assertFalse(consent.canShowPersonalizedAds(ctx));
    p.edit().putString("IABTCF_VendorLegitimateInterests", vendor).commit();
    assertTrue(consent.canShowPersonalizedAds(ctx));
    // purposes 1, 3, 4 need consent
    p.edit().putString("IABTCF_PurposeConsents", "1001110100")
        .putString("IABTCF_PurposeLegitimateInterests", "1111111111").commit();
    assertFalse(consent.canShowPersonalizedAds(ctx));
  }

  @Test
  public void showWithoutFormTellsListenerAndQueuesRetry() {
    Activity a = Robolectric.buildActivity(FragmentActivity.class).get();
    ConsentComponent c = ConsentComponent.of(a);
    c.consentState = new LazyProvider(() -> null);
    consent.showConsentDialog(a, listener);
    assertEquals(0, told);
    idle();
    assertEquals(1, told);

    c.consentState = new LazyProvider(() -> new ConsentState(c));
    ConsentComponent.formAvailable = false;
    consent.loadAndShowConsentDialog(a, listener);
    ConsentState s = (ConsentState) c.consentState.get();
    assertTrue(s.isUpdateCalled());
    idle();
    assertEquals(2, told);
    consent.showConsentDialog(a, listener);
    assertTrue(s.isRetryInProgress());
    idle();
    assertEquals(3, told);
    assertFalse(s.isRetryInProgress());
  }

  @Test
  public void showPresentsLoadedFormUnlessPrivacyOptionsRequired() {
    Activity a = Robolectric.buildActivity(FragmentActivity.class).get();
    FormLoader loader = (FormLoader) ConsentComponent.of(a).formLoader.get();
    consent.loadAndShowConsentDialog(a, listener);
    idle();
    assertEquals(1, told);
    ConsentForm first = loader.formRef.get();
    consent.showConsentDialog(a, listener);
    assertTrue(first.shown);
    // no form until the queued load has run
    consent.showConsentDialog(a, listener);
    idle();
    assertEquals(3, told);
    ConsentForm second = loader.formRef.get();
    assertNotSame(first, second);

    ConsentComponent.privacyOptions = "REQUIRED";
    consent.loadAndShowConsentDialog(a, listener);
    idle();
    consent.showConsentDialog(a, listener);
    idle();
    assertEquals(5, told);
    assertFalse(second.shown);
  }
}
