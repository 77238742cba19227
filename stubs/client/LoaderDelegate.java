// Stand-in for the Google Mobile Ads SDK's internal native ad loader delegate (listener and options).
package client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;

public final class LoaderDelegate {
    public AdListenerWrapper listener;
    public NativeAdOptionsParcel options;

    public void addNativeListener(AdListenerWrapper listener) throws RemoteException {
        this.listener = listener;
    }

    public void setNativeOptions(NativeAdOptionsParcel options) throws RemoteException {
        this.options = options;
    }
}
