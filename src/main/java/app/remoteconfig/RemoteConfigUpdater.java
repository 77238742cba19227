/*
 * Checks for newer remote configuration templates and builds either ad and billing wiring or a
 * message overlay, depending on the constructor used. The untyped fields are cast to whatever each
 * method expects. listenForUpdates reads the HTTP stream held in connection and hands it to
 * parseConfigStream. That method joins lines into JSON objects and reports errors to the listener
 * Set held in store. When the server announces a template version newer than the cached one, it
 * calls scheduleFetch. scheduleFetch queues a FetchTask on the executor after a short random
 * delay, or reports failure once no retries remain.
 */
package app.remoteconfig;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.FetchTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdProviderFactory;
import app.ads.AdCache;
import app.ads.ConsentManager;
import app.ads.InterstitialCache;
import billing.BillingRegistry;
import configerror.ConfigException;
import configerror.ConfigParseException;
import configerror.ConfigUpdateException;
import configfetch.ConfigFetchClient;
import configlistener.ConfigUpdateListener;
import lifecycle.ActivityLifecycleListener;
import lwp.matrix.R;
import providers.AdProviderRegistry;
import reflection.Constructors;

public final class RemoteConfigUpdater {

    public static RemoteConfigUpdater instance;
    /**
     * Each Object field holds a different type depending on which constructor built the object and
     * which method reads it. For example, store is the application Context after the index-2
     * constructor but is iterated as a Set of listeners by notifyListeners.
     */
    public Object callbackSink;
    public Object store;
    public Object addon;
    public Object settings;
    public Object executor;
    public Object connection;
    public Object random;

    /**
     * With zero retries left, listeners receive a ConfigUpdateException and no further task is
     * scheduled.
     */
    public void scheduleFetch(int numberOfRetriesRemaining, long targetVersion) {
        if (numberOfRetriesRemaining == 0) {
            notifyListeners(new ConfigUpdateException("Unable to fetch the latest version of the template."));
            return;
        }

        // nextInt(4) yields 0 to 3, so a draw of 2 runs the FetchTask two seconds from now.
        long delaySeconds = ((Random) random).nextInt(4);

        ((ScheduledExecutorService) executor)
                .schedule(
                        new FetchTask(
                                this, numberOfRetriesRemaining, targetVersion, 1),
                        delaySeconds,
                        TimeUnit.SECONDS);
    }

    /**
     * Index 2 sets up billing, ad caches, consent lookup and lifecycle callbacks; any other index
     * builds an overlay view and its window parameters.
     */
    public RemoteConfigUpdater(Context who, int index) {
        switch (index) {
            case 2:
                store = who.getApplicationContext();
                // Optional billing module, created only if it is on the classpath
                try {
                    // Every reflection failure is swallowed, so setup continues without billing.
                    BillingRegistry.register(Constructors.newInstance(
                            Class.forName("lanroro.iap.BillingManager"),
                            new Object[] { store, Context.class }));
                } catch (NoSuchMethodException
                        | ClassNotFoundException
                        | IllegalAccessException
                        | InstantiationException
                        | InvocationTargetException ignored) {
                }

                // The registry is kept in connection, and its providers list is searched for a
                // consent manager below.
                AdProviderRegistry a = new AdProviderRegistry((Context) store);
                connection = a;
                if ((AdCache) settings == null)
                    settings = new AdCache((Context) store, 0);
                if ((InterstitialCache) callbackSink == null)
                    callbackSink = new InterstitialCache((Context) store);
                if ((AdCache) executor == null)
                    executor = new AdCache((Context) store, 1);

                Object consent = null;
                // Only when the consent_search resource is true is the first ConsentManager among
                // the providers kept; otherwise addon stays null.
                if (who.getResources().getBoolean(R.bool.consent_search)) {
                    for (AdProviderFactory adapter : (ArrayList<AdProviderFactory>) a.providers) {
                        if (adapter instanceof ConsentManager) {
                            consent = adapter;
                            break;
                        }
                    }
                }

                addon = consent;
                // Callbacks can only be registered when the application context is an Application.
                if (store instanceof Application)
                    ((Application) store)
                            .registerActivityLifecycleCallbacks(
                                    new ActivityLifecycleListener(this, 1));
                break;

            default:
                settings = new android.view.WindowManager.LayoutParams();
                callbackSink = new android.graphics.Rect();
                executor = new int[2];
                random = new int[2];
                store = who;
                // The view is inflated with no parent, so its window placement comes entirely from
                // the parameters in settings.
                connection = LayoutInflater.from(who)
                        .inflate(R.layout.overlay_message, null);
                addon = (TextView) ((View) connection)
                        .findViewById(R.id.message);
                final android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) settings;
                lp.setTitle(RemoteConfigUpdater.class.getSimpleName());
                lp.packageName = who.getPackageName();
                lp.type = android.view.WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
                lp.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                lp.format = android.graphics.PixelFormat.TRANSLUCENT;
                lp.windowAnimations = R.style.OverlayAnimation;
                // Not focusable and not touchable, so the overlay never takes input from the
                // window beneath it.
                lp.flags = android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                break;
        }
    }

    /**
     * Returns at once when no connection exists. An IOException is only logged, and the finally
     * block disconnects in every case.
     */
    public void listenForUpdates() {
        if (((HttpURLConnection) connection) == null) {
            return;
        }
        try {
            InputStream inputStream = ((HttpURLConnection) connection).getInputStream();
            parseConfigStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            Log.d(
                    "FirebaseRemoteConfig",
                    "Stream was cancelled due to an exception. Retrying the connection...",
                    e);
        } finally {
            ((HttpURLConnection) connection).disconnect();
        }
    }

    public void parseConfigStream(InputStream inputStream) throws IOException {
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = "";
        String data = "";

        while ((line = reader.readLine()) != null) {
            data += line;
            // Lines without a closing brace only accumulate until one arrives.
            if (!line.contains("}")) {
                continue;
            }

            // Keep only the outermost JSON object collected so far
            int start = data.indexOf('{');
            int end = data.lastIndexOf('}');
            String json = "";
            // For data x{"a":1}y, start is 1 and end is 7, so json becomes {"a":1}. If there is no
            // '{' before the last '}', data is cleared and reading continues.
            if (start >= 0 && end >= 0 && (start < end)) {
                json = data.substring(start, end + 1);
            }
            data = json;
            if (data.isEmpty()) {
                continue;
            }

            try {
                JSONObject config = new JSONObject(data);
                // A true featureDisabled flag is reported once through callbackSink and ends
                // reading.
                if (config.has("featureDisabled")
                        && config.getBoolean("featureDisabled")) {
                    ((ConfigUpdateListener) callbackSink)
                            .onError(
                                    new ConfigUpdateException(
                                            "The server is temporarily unavailable. Try"
                                                    + " again in a few minutes."));
                    break;
                }
                // Uses the same lock as notifyListeners, and stops reading once no listeners
                // remain.
                synchronized (this) {
                    if (((java.util.Set) store).isEmpty()) {
                        break;
                    }
                }

                if (config.has("latestTemplateVersionNumber")) {
                    long remoteTemplateVersion = config.getLong("latestTemplateVersionNumber");
                    ConfigFetchClient fetchClient = (ConfigFetchClient) addon;
                    // A missing stored version counts as 0, so any positive remote version
                    // triggers a fetch.
                    long cachedTemplateVersion =
                            fetchClient.metadata.preferences.getLong("last_template_version", 0);

                    // Remote version 12 against cached 10 schedules a fetch for 12 with three
                    // retries; equal or older versions are ignored.
                    if (remoteTemplateVersion > cachedTemplateVersion) {
                        scheduleFetch(3, remoteTemplateVersion);
                    }
                }
            } catch (JSONException e) {
                // After a parse error, listeners are told and the failure is logged, and reading
                // goes on with later lines.
                notifyListeners(
                        new ConfigParseException(
                                "Unable to parse config update message.", e.getCause()));
                Log.e("FirebaseRemoteConfig", "Unable to parse latest config update message.", e);
            }
            // The buffer is cleared after each handled object, so the next object starts fresh.
            data = "";
        }
        reader.close();
        inputStream.close();
    }

    /**
     * Synchronized so the listener set is not changed while it is being iterated.
     */
    public synchronized void notifyListeners(ConfigException exception) {
        for (ConfigUpdateListener listener : (java.util.Set<ConfigUpdateListener>) store) {
            listener.onError((ConfigException) exception);
        }
    }

    /**
     * Leaves every field null, so listenForUpdates returns immediately on an instance built this
     * way.
     */
    public RemoteConfigUpdater() {}
}
