/*
 * Carries a consent listener and a mode code; dismiss calls listener.onFinished for every mode, so
 * the mode does not change the outcome.
 */
package lanroro.admob;

import app.ads.ConsentListener;

public final class ConsentDismissTask {

    public final int mode;
    public final ConsentListener listener;

    public ConsentDismissTask(ConsentListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    public final void dismiss() {
        switch (mode) {
            case 0:
                this.listener.onFinished();
                break;
            default:
                this.listener.onFinished();
                break;
        }
    }
}
