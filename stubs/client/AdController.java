// Stand-in for the Google Mobile Ads SDK's internal ad controller behind a loaded ad (autoplay, release).
package client;

import android.os.RemoteException;

public class AdController {
    public boolean autoPlay;
    public boolean released;

    public void setAutoPlayEnabled(boolean enabled) throws RemoteException {
        if (released) throw new RemoteException("ad released");
        autoPlay = enabled;
    }

    /** Releases the ad. */
    public void release() throws RemoteException {
        if (released) throw new RemoteException("ad released");
        released = true;
    }
}
