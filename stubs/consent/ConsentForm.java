// Stand-in for the User Messaging Platform's consent form; it has no screen: showing it obtains consent and closes it.
package consent;

import android.app.Activity;

import lanroro.admob.ConsentDismissTask;

public final class ConsentForm {
    public final FormLoader loader;
    public boolean shown;

    public ConsentForm(FormLoader loader) {
        this.loader = loader;
    }

    /** Shows the waiting form when consent is required; the task is told when it is closed or not needed. */
    public static void loadAndShowIfRequired(Activity activity, ConsentDismissTask task) {
        ConsentComponent component = ConsentComponent.of(activity);
        ConsentForm form = ((FormLoader) component.formLoader.get()).formRef.get();
        if (form != null && "REQUIRED".equals(component.preferences.getString("consent_status", "UNKNOWN"))) form.show(activity, task);
        else MainThread.handler.post(task::dismiss);
    }

    /** A form is shown once: showing takes it from its loader; the dismissal arrives on the main thread. */
    public void show(Activity activity, ConsentDismissTask task) {
        shown = true;
        loader.formRef.compareAndSet(this, null);
        ConsentComponent.of(activity).preferences.edit().putString("consent_status", "OBTAINED").apply();
        MainThread.handler.post(task::dismiss);
    }
}
