/*
 * Supplies an ad provider and consent manager built on Google Mobile Ads: it builds ad unit ids
 * from resources, starts the SDK, creates native, interstitial and rewarded wrappers, and reports
 * whether stored IAB TCF values allow personalized ads. Each create method returns its wrapper at
 * once with priority 1 and hands a load callback to the SDK, which fills the wrapper later.
 * Consent runs through ConsentComponent: loadAndShowConsentDialog stores update parameters on the
 * shared ConsentState and starts an update, and showConsentDialog later shows a loaded form or
 * reuses those stored parameters to retry the update.
 */
package lanroro.admob;

import tasks.FormLoaderTask;

import callbacks.ResultCallback;

import bits.BitString;

import requests.ConsentUpdateTask;

import consent.ConsentComponent;
import consent.ConsentForm;
import consent.ConsentState;
import consent.DismissRunnable;
import consent.FormLoader;
import consent.LazyProvider;
import consent.MainThread;

import config.DebugFlags;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.RewardedAdImpl;
import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.NativeOptionsBuilder;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;

import app.ads.AdProviderFactory;
import app.ads.ConsentManager;
import app.ads.InterstitialAd;
import app.ads.NativeAd;
import app.ads.NativeListener;
import app.ads.ConsentListener;
import app.ads.InterstitialListener;
import app.ads.RewardedListener;
import app.ads.RewardedAd;

import lwp.matrix.R;

import common.MultiCallback;

import fullscreen.InterstitialHandle;

import handlers.FailureHandler;

import listeners.RetryFailureListener;

import loading.AdLoadRequest;
import loading.NativeLoaderBuilder;
import loading.RequestSettings;

import params.UpdateParameters;

import status.RequirementStatus;

import video.VideoSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import client.AdsRuntime;
import client.LoaderDelegate;
import client.VideoOptionsData;

@Keep
class Admob implements AdProviderFactory, ConsentManager {
    public Admob() {
    }

    /**
     * Each call builds a fresh MultiCallback and request, so no request object is shared between
     * loads.
     */
    public static AdLoadRequest adRequest() {
        MultiCallback options = new MultiCallback(27);
        return new AdLoadRequest(options);
    }

    /**
     * Builds an ad unit id from three parts: the text of R.string.ad_config before its first
     * character with code 126, then '/', then appClassName joined with the ctag resource string
     * and passed through the character tables below. For example, if that character sits at index
     * 3, the first three characters are kept and '/' follows them. If the config lacks the
     * character, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    public static String adUnitId(Context context, int ctag, String appClassName) {
        String config = context.getString(R.string.ad_config);
        StringBuilder result = new StringBuilder();
        result.append(config.substring(0, config.indexOf(126)));
        result.append('/');
        String key = appClassName + context.getString(ctag);

        // each character found in the first table is replaced by the one at the same position in the second
        char[] decrypted = new char[key.length()];
        for (int i = 0; i < key.length(); i++) {
            char ch = key.charAt(i);

            // A character missing from the first table gives -1 and is copied unchanged; the two
            // tables are matched by position, so their orders must stay in step.
            int pos = "igyj0zq5wt4kf6blmsr9dhepovcu13n27ax8}BZSXNGTJL{PIHV@MD]Y_F[RUOC-A.QW:,KE\"".indexOf(ch);
            if (pos != -1)
                ch = "m87tlr9xpuy6njegai14o3b0qvw5khcsd2fzPNRSLHI:{@UDVO\"T.WJ}X_ABKF[C,EG]QYZ-M".charAt(pos);
            decrypted[i] = ch;
        }

        result.append(new String(decrypted));
        return result.toString();
    }

    @Override
    public char getKey() {
        return 'G';
    }

    @Override
    @SuppressLint("MissingPermission")
    public void initialize(Context context) {
        // Test device ids are registered only when DebugFlags.testDevicesEnabled is set; the
        // settings object is replaced while holding instance.lock, before MobileAds.initialize and
        // start run.
        if (DebugFlags.testDevicesEnabled) {
            String[] devices = {"1E3270BFFDCF53C846667CB78A3EEF0C", "E3090A4669AE456CDE63B22A8653B677", "5F4203F946D8D6595B92B82FEAE5CB86", "835FE14DEABE028BCF188963481F8FD7"};
            List<String> current = Arrays.asList(devices);

            RequestSettings config = new RequestSettings(1, new ArrayList<>(current));

            AdsRuntime instance = AdsRuntime.instance();
            synchronized (instance.lock) {
                instance.requestSettings = config;
            }
        }

        MobileAds.initialize(context);
        MobileAds.start();
    }

    /**
     * Two callbacks are registered on the loader delegate: an AdListenerWrapper around a
     * ResultCallback for ad events and a NativeLoadCallback for the loaded ad, both holding the
     * same wrapper and listener. A RemoteException while registering or while setting options is
     * only logged, so loading still starts. The returned AdmobNative stays empty until the load
     * callback fills it.
     */
    @Override
    public NativeAd createNative(Context context, NativeListener listener, String key) {
        AdmobNative newAd = new AdmobNative(key);
        newAd.priority = 1;
        NativeLoaderBuilder builder = new NativeLoaderBuilder(context, adUnitId(context, R.string.ad_unit_native, "na"));

        LoaderDelegate delegate = builder.delegate;
        ResultCallback nativeCallback = new ResultCallback(newAd, 7, listener);
        try {
            delegate.addNativeListener(new AdListenerWrapper(nativeCallback, 1));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to add google native ad listener", e);
        }

        builder.withNativeCallback(new NativeLoadCallback(newAd, 2, listener));

        // Video starts muted without custom controls or click-to-expand; the muted flag is copied
        // from optionsBuilder into videoSettings before both go into the options parcel.
        NativeOptionsBuilder optionsBuilder = new NativeOptionsBuilder(5);
        optionsBuilder.startMuted = true;
        VideoSettings videoSettings = new VideoSettings();
        videoSettings.startMuted = optionsBuilder.startMuted;
        videoSettings.customControls = false;
        videoSettings.clickToExpand = false;
        try {
            delegate.setNativeOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoOptionsData(videoSettings), false, 0, 0, false, 1 - 1));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to specify native ad options", e);
        }

        builder.build().load(adRequest());
        return newAd;
    }

    @Override
    public InterstitialAd createInterstitial(Context context, InterstitialListener handler, String key) {
        AdmobInterstitial newAd = new AdmobInterstitial(key);
        newAd.priority = 1;
        // Loading is asynchronous: InterstitialLoadCallback later stores the handle in newAd or
        // reports failure to handler, unless newAd was destroyed first.
        InterstitialHandle.load(context, adUnitId(context, R.string.ad_unit_interstitial, "ia"), adRequest(), new InterstitialLoadCallback(newAd, handler));
        return newAd;
    }

    @Override
    public RewardedAd createRewarded(Context context, RewardedListener handler, String key) {
        AdmobRewarded newAd = new AdmobRewarded(key);
        newAd.priority = 1;
        // Rewarded loads pass the application context, while interstitial loads pass the given
        // context.
        RewardedAdImpl.load(context.getApplicationContext(), adUnitId(context, R.string.ad_unit_rewarded, "ra"),
                adRequest(), new RewardedLoadCallback(newAd, handler));
        return newAd;
    }

    /**
     * Reads IAB TCF values from the default SharedPreferences and returns true whenever
     * IABTCF_gdprApplies is missing or not 1. Otherwise vendor 755 must be set in the vendor
     * consents, purposes 1, 3 and 4 must be set in the purpose consents, and each of purposes 2,
     * 7, 9 and 10 needs either purpose consent or legitimate interest set for both that purpose
     * and vendor 755. For example, purpose 7 without consent passes only if vendor 755 and purpose
     * 7 are both set in the two legitimate-interest strings.
     */
    @Override
    public boolean canShowPersonalizedAds(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        
        int gdprApplies = preferences.getInt("IABTCF_gdprApplies", 0);
        if (gdprApplies == 1) {
            String vendorConsent = preferences.getString("IABTCF_VendorConsents", null);
            if (!BitString.isSet(755, vendorConsent)) {
                return false;
            }
            
            String purposeConsent = preferences.getString("IABTCF_PurposeConsents", null);
            // A missing or empty purpose consent string fails here, before any per-purpose bit
            // check.
            if (TextUtils.isEmpty(purposeConsent)) {
                return false;
            }
            
            for (Integer purpose : Arrays.asList(1, 3, 4)) {
                if (!BitString.isSet(purpose, purposeConsent)) {
                    return false;
                }
            }
            
            String vendorLegitimateInterests = preferences.getString("IABTCF_VendorLegitimateInterests", null);
            boolean vendorLegitimateInterest = BitString.isSet(755, vendorLegitimateInterests);
            
            String purposeLegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", null);
            for (Integer purpose : Arrays.asList(2, 7, 9,10)) {

                if ( !((vendorLegitimateInterest && BitString.isSet(purpose, purposeLegitimateInterests))  || BitString.isSet(purpose, purposeConsent)) ) {
                    return false;
                }
            }
        }
        
        return true;
    }

    /**
     * Each branch either posts one DismissRunnable with a code from 0 to 3 to the main handler or
     * shows the form with dismissTask; the last branch posts code 1 and may also start a retry
     * update. MainThread.verify runs after the form loader lookup and before the consent state is
     * read.
     */
    @Override
    public void showConsentDialog(Activity activity, ConsentListener listener) {
        ConsentDismissTask dismissTask = new ConsentDismissTask(listener, 0);

        FormLoader formLoader = (FormLoader) ((LazyProvider) ConsentComponent.of(activity).formLoader).get();

        MainThread.verify();

        ConsentState consentInformation = (ConsentState) ((LazyProvider) ConsentComponent.of(activity).consentState).get();
        if (consentInformation == null) {
            MainThread.handler.post(new DismissRunnable(dismissTask, 0));
        } else if (consentInformation.forms.loadedForm.get() != null ||
                (consentInformation.isUpdateCalled()? RequirementStatus.parse(consentInformation.store.preferences.getString("privacy_options_requirement_status", "UNKNOWN")): 1) == 2) {
            // The requirement status comes from the stored "privacy_options_requirement_status"
            // only after an update was called, and counts as 1 before that. Status 2 takes
            // precedence over a loaded form and posts code 2.
            if ((consentInformation.isUpdateCalled()? RequirementStatus.parse(consentInformation.store.preferences.getString("privacy_options_requirement_status", "UNKNOWN")): 1) == 2) {
                MainThread.handler.post(new DismissRunnable(dismissTask, 2));
                return;
            }

            AtomicReference atomicReference = formLoader.formRef;
            ConsentForm form = (ConsentForm)atomicReference.get();
            if (form == null) {
                MainThread.handler.post(new DismissRunnable(dismissTask, 3));
                return;
            }

            form.show(activity, dismissTask);
            // After the form is shown, a FormLoaderTask is queued on the form loader's executor.
            formLoader.executor.execute(new FormLoaderTask(formLoader, 9));
        } else {
            // The listener gets code 1 even when a retry update is started below.
            MainThread.handler.post(new DismissRunnable(dismissTask, 1));

            if (consentInformation.isUpdateCalled()) {
                boolean retrying;
                // retryInProgress is read under retryLock; a new ConsentUpdateTask starts only
                // when it is false and an update was called, using the parameters last stored on
                // the state and a RetryFailureListener.
                synchronized (consentInformation.retryLock) {
                    retrying = consentInformation.retryInProgress;
                }
                if (!retrying) {
                    consentInformation.setRetryInProgress(true);
                    ConsentComponent component = consentInformation.component;
                    ((Executor) component.executor).execute(new ConsentUpdateTask(component, activity, consentInformation.parameters,
                            new MultiCallback(consentInformation), new RetryFailureListener(consentInformation, 9)));
                    return;
                }
            }

            // Reached when no update was ever called or a retry is already running; no retry is
            // started then.
            Log.w("UserMessagingPlatform",
                    "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInformation.isUpdateCalled()
                            + ", retryRequestIsInProgress=" + consentInformation.isRetryInProgress());
        }
    }

    /**
     * Marks an update as requested under updateLock and stores the parameters on the shared
     * ConsentState before queuing the task, so a later retry in showConsentDialog reuses them.
     * Success goes to a ResultCallback holding the activity and listener, failure to a
     * FailureHandler holding the listener.
     */
    @Override
    public void loadAndShowConsentDialog(Activity activity, ConsentListener listener) {
        UpdateParameters parameters = new UpdateParameters(1);

        LazyProvider consentStateProvider = (LazyProvider) ConsentComponent.of(activity).consentState;
        ResultCallback success = new ResultCallback(activity, 6, listener);
        FailureHandler onFailure;
        onFailure = new FailureHandler(29, listener);

        ConsentState consentInformation = (ConsentState)  consentStateProvider.get();
        synchronized (consentInformation.updateLock) {
            consentInformation.updateRequested = true;
        }
        consentInformation.parameters = parameters;
        ConsentComponent component = consentInformation.component;
        ((Executor) component.executor).execute(new ConsentUpdateTask(component, activity, parameters, success, onFailure));
    }
}
