// Stand-in for the User Messaging Platform's lazy provider of its components.
package consent;

import java.util.concurrent.Callable;

public final class LazyProvider {
    private final Callable<Object> factory;
    private boolean made;
    private Object value;

    public LazyProvider(Callable<Object> factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        if (!made) {
            try {
                value = factory.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            made = true;
        }
        return value;
    }
}
