// Stand-in for the User Messaging Platform's main-thread utilities.
package consent;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void verify() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Must be called on the main thread");
    }
}
