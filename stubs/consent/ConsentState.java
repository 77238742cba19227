// Stand-in for the User Messaging Platform's consent information.
package consent;

import params.UpdateParameters;

public final class ConsentState {
    public final ConsentComponent component;
    public final ConsentComponent store;
    public final FormLoader forms;
    public final Object updateLock = new Object();
    public final Object retryLock = new Object();
    public boolean updateRequested;
    public boolean retryInProgress;
    public UpdateParameters parameters;

    public ConsentState(ConsentComponent component) {
        this.component = component;
        this.store = component;
        this.forms = (FormLoader) component.formLoader.get();
    }

    public boolean isUpdateCalled() {
        synchronized (updateLock) {
            return updateRequested;
        }
    }

    public boolean isRetryInProgress() {
        synchronized (retryLock) {
            return retryInProgress;
        }
    }

    public void setRetryInProgress(boolean value) {
        synchronized (retryLock) {
            retryInProgress = value;
        }
    }
}
