/*
 * Shares one main-thread handler for delayed work, which can be posted from any thread and is
 * dropped all together.
 */
package l;

import android.os.Handler;
import android.os.Looper;

/** Holds the delayed work of a screen that a back press cancels. */
public class BackHandler {
    private static final BackHandler INSTANCE = new BackHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BackHandler get() {
        return INSTANCE;
    }

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public void clear() {
        // A null token removes every pending runnable and message on this handler, including those
        // posted by other callers.
        handler.removeCallbacksAndMessages(null);
    }
}
