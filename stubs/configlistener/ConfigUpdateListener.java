// Stand-in for the Firebase Remote Config SDK's realtime update listener.
package configlistener;

import configerror.ConfigException;

public interface ConfigUpdateListener {
    void onError(ConfigException error);
}
