/*
 * Stand-in for the map SDK's background executor (com.didi.hawaii.log): one shared worker pool.
 */
package com.didi.hawaii.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExecutor {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
