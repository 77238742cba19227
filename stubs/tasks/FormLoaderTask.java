// Stand-in for the User Messaging Platform's queued form load.
package tasks;

import consent.FormLoader;

public final class FormLoaderTask implements Runnable {
    public final FormLoader loader;
    public final int kind;

    public FormLoaderTask(FormLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        loader.load();
    }
}
