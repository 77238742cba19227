// Stand-in for the Firebase Remote Config SDK's scheduled fetch step of the realtime client.
package com.google.android.gms.internal.ads;

import android.util.Log;

import app.remoteconfig.RemoteConfigUpdater;
import configfetch.ConfigFetchClient;

public final class FetchTask implements Runnable {
    public final RemoteConfigUpdater updater;
    public final int retries;
    public final long targetVersion;
    public final int kind;

    public FetchTask(RemoteConfigUpdater updater, int retries, long targetVersion, int kind) {
        this.updater = updater;
        this.retries = retries;
        this.targetVersion = targetVersion;
        this.kind = kind;
    }

    /** Fetches once; a template older than the target (or a failed fetch) uses up a try. */
    @Override
    public void run() {
        long version = -1;
        try {
            version = ((ConfigFetchClient) updater.addon).fetch();
        } catch (Exception e) {
            Log.w("FirebaseRemoteConfig", "Fetch failed.", e);
        }
        if (version < targetVersion) updater.scheduleFetch(retries - 1, targetVersion);
    }
}
