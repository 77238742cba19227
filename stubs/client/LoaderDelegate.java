// Stand-in for the Google Mobile Ads SDK's internal native ad loader delegate (listener and options).
package client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.f9;
import com.google.android.gms.internal.ads.r8;

public final class LoaderDelegate {
    public f9 listener;
    public r8 options;

    public void addNativeListener(f9 listener) throws RemoteException {
        this.listener = listener;
    }

    public void setNativeOptions(r8 options) throws RemoteException {
        this.options = options;
    }
}
