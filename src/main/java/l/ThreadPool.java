package l;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background threads of the cleaner. */
public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
