package callbacks;

import android.app.Activity;

import app.ads.ConsentListener;
import app.ads.NativeListener;

import consent.ConsentForm;
import consent.SuccessListener;

import lanroro.admob.AdmobNative;
import lanroro.admob.ConsentDismissTask;

import loading.AdEventListener;
import loading.LoadFailure;

/**
 * Kind 6: the consent update succeeded (target the activity): the form is shown if required, then
 * the listener is told. Kind 7: a native ad's load failed (target the AdmobNative).
 */
public final class ResultCallback implements SuccessListener, AdEventListener {
    public final Object target;
    public final int kind;
    public final Object listener;

    public ResultCallback(Object target, int kind, Object listener) {
        this.target = target;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        ConsentForm.loadAndShowIfRequired((Activity) target, new ConsentDismissTask((ConsentListener) listener, 1));
    }

    @Override
    public void onFailed(LoadFailure failure) {
        AdmobNative ad = (AdmobNative) target;
        // a destroyed ad (priority -1) is not reported
        if (ad.priority != -1) ((NativeListener) listener).onFailed(ad);
    }
}
