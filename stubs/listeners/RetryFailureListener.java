// Stand-in for the User Messaging Platform failure listener of a consent retry: the retry is over.
package listeners;

import consent.ConsentState;
import consent.FailureListener;

public final class RetryFailureListener implements FailureListener {
    public final ConsentState state;
    public final int kind;

    public RetryFailureListener(ConsentState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void onFailure(String error) {
        state.setRetryInProgress(false);
    }
}
