package lwp.matrix;

import android.app.Application;

import app.remoteconfig.RemoteConfigUpdater;

/** The app's set-up: ad providers, pools and the activity hook (RemoteConfigUpdater kind 2). */
public final class App extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    RemoteConfigUpdater.instance = new RemoteConfigUpdater(this, 2);
  }
}
