/*
 * Hands out named executors, each created on its first request and reused afterward.
 */
package common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One single-thread executor per name, so the tasks of one name run in order.
 */
public class TaskExecutor {
    private static final Map<String, ExecutorService> EXECUTORS = new HashMap<>();

    /**
     * Synchronized so two first calls with the same name cannot each create an executor.
     */
    public static synchronized Executor get(String name) {
        ExecutorService executor = EXECUTORS.get(name);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            EXECUTORS.put(name, executor);
        }
        return executor;
    }
}
