// Stand-in for the User Messaging Platform's per-application component (form loader, consent state, executor).
package consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.Executor;

public final class ConsentComponent {
    /** The stand-in's own settings: the update succeeds, consent and privacy options are not required, a form is available. */
    public static boolean updateFails;
    public static boolean consentRequired;
    public static boolean formAvailable = true;
    public static String privacyOptions = "NOT_REQUIRED";

    private static ConsentComponent current;

    public final Context context;
    public final SharedPreferences preferences;
    /** Runs the stand-in's work in order on the main looper (there is no network to wait for). */
    public final Executor executor = MainThread.handler::post;
    public LazyProvider formLoader = new LazyProvider(() -> new FormLoader(executor));
    public LazyProvider consentState = new LazyProvider(() -> new ConsentState(this));

    private ConsentComponent(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized ConsentComponent of(Activity activity) {
        Context app = activity.getApplicationContext();
        if (current == null || current.context != app) current = new ConsentComponent(app);
        return current;
    }
}
