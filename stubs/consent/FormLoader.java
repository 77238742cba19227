// Stand-in for the User Messaging Platform's consent form loader.
package consent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class FormLoader {
    /** The last form loaded (kept once a form exists). */
    public final AtomicReference<ConsentForm> loadedForm = new AtomicReference<>();
    /** The form ready to be shown; showing takes it. */
    public final AtomicReference<ConsentForm> formRef = new AtomicReference<>();
    public final Executor executor;

    public FormLoader(Executor executor) {
        this.executor = executor;
    }

    /** Loads a new form when one is available. */
    public void load() {
        if (!ConsentComponent.formAvailable) return;
        ConsentForm form = new ConsentForm(this);
        loadedForm.set(form);
        formRef.set(form);
    }
}
