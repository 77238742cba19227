// Stand-in for the User Messaging Platform failure listener given to a consent update: it logs the error.
package handlers;

import android.util.Log;

import consent.FailureListener;

public final class FailureHandler implements FailureListener {
    public final int kind;

    public FailureHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(String error) {
        Log.w("UserMessagingPlatform", error);
    }
}
