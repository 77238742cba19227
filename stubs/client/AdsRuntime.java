// Stand-in for the Google Mobile Ads SDK's internal runtime: request settings, fill setting, main-looper delivery.
package client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import loading.RequestSettings;

public final class AdsRuntime {
    /** The stand-in's own setting: loads are filled when true, fail with "no fill" when false. */
    public static boolean fill = true;

    private static AdsRuntime runtime;

    public final Object lock = new Object();
    public RequestSettings requestSettings;
    public Context context;
    public boolean started;

    public static synchronized AdsRuntime instance() {
        if (runtime == null) runtime = new AdsRuntime();
        return runtime;
    }

    /** Answers arrive on the main looper, as the SDK delivers them. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
