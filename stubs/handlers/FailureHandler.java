// Stand-in for the User Messaging Platform failure listener given to a consent update: it logs the
// error and tells the consent listener that the flow has ended.
package handlers;

import android.util.Log;

import app.ads.ConsentListener;
import consent.FailureListener;

public final class FailureHandler implements FailureListener {
    public final int kind;
    public final ConsentListener listener;

    public FailureHandler(int kind, ConsentListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        Log.w("UserMessagingPlatform", error);
        listener.onFinished();
    }
}
