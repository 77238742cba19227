// Stand-in for the User Messaging Platform's consent-info update request; no network.
package requests;

import android.app.Activity;

import consent.ConsentComponent;
import consent.FailureListener;
import consent.FormLoader;
import consent.MainThread;
import consent.SuccessListener;

import params.UpdateParameters;

public final class ConsentUpdateTask implements Runnable {
    public final ConsentComponent component;
    public final Activity activity;
    public final UpdateParameters parameters;
    public final SuccessListener success;
    public final FailureListener failure;

    public ConsentUpdateTask(ConsentComponent component, Activity activity, UpdateParameters parameters,
            SuccessListener success, FailureListener failure) {
        this.component = component;
        this.activity = activity;
        this.parameters = parameters;
        this.success = success;
        this.failure = failure;
    }

    /** Stores the consent and privacy-options status, loads a form if none waits, and answers on the main thread. */
    @Override
    public void run() {
        if (ConsentComponent.updateFails) {
            MainThread.handler.post(() -> failure.onFailure("Error making request."));
            return;
        }
        String status = component.preferences.getString("consent_status", "UNKNOWN");
        // Unlike the real platform, which asks a server, status here comes from preferences and
        // static flags: a stored OBTAINED is kept, anything else becomes REQUIRED or NOT_REQUIRED.
        if (!"OBTAINED".equals(status)) status = ConsentComponent.consentRequired ? "REQUIRED" : "NOT_REQUIRED";
        component.preferences.edit().putString("privacy_options_requirement_status", ConsentComponent.privacyOptions)
                .putString("consent_status", status).apply();
        FormLoader loader = (FormLoader) component.formLoader.get();
        if (loader.formRef.get() == null) loader.load();
        MainThread.handler.post(success::onSuccess);
    }
}
