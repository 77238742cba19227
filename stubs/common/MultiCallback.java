// Stand-in for the Google Mobile Ads request options (kind 27) and the User Messaging Platform retry success listener.
package common;

import consent.ConsentState;
import consent.SuccessListener;

public final class MultiCallback implements SuccessListener {
    public final int kind;
    public final ConsentState state;

    public MultiCallback(int kind) {
        this.kind = kind;
        this.state = null;
    }

    public MultiCallback(ConsentState state) {
        this.kind = 0;
        this.state = state;
    }

    /** A retry that succeeded is over. */
    @Override
    public void onSuccess() {
        state.setRetryInProgress(false);
    }
}
