/*
 * Gives the app two shared ways to run a Runnable: postDelayed queues it on a handler bound to the
 * main looper, and execute hands it to a cached thread pool that starts threads as needed and
 * reuses idle ones.
 */
package mobi.caldador.battery.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's small jobs: delayed ones on the main thread, others on a background pool.
 */
public class AppExecutor {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    /** Runs the task on the main thread after the delay. */
    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void execute(Runnable task) {
        pool.execute(task);
    }
}
