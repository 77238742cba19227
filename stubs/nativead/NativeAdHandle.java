// Stand-in for the Google Mobile Ads SDK's loaded native ad (its headline asset and its release).
package nativead;

import android.content.Context;
import android.os.RemoteException;

import client.AdController;

public abstract class NativeAdHandle {
    public final AdController controller = new AdController();
    public final Context context;
    public final String unitId;
    public final String headline = "Test ad";

    protected NativeAdHandle(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void release() {
        try {
            controller.release();
        } catch (RemoteException ignored) {
        }
    }
}
