// Stand-in for the User Messaging Platform's posted form-dismissal step (outcome tells why).
package consent;

import lanroro.admob.ConsentDismissTask;

public final class DismissRunnable implements Runnable {
    public final ConsentDismissTask task;
    public final int outcome;

    public DismissRunnable(ConsentDismissTask task, int outcome) {
        this.task = task;
        this.outcome = outcome;
    }

    @Override
    public void run() {
        task.dismiss();
    }
}
