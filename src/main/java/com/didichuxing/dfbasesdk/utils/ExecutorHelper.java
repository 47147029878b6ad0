package com.didichuxing.dfbasesdk.utils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The identity SDKs' background worker: tasks run one after another; flush waits for the queued ones. */
public final class ExecutorHelper {

    private static final ExecutorHelper INSTANCE = new ExecutorHelper();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorHelper getInstance() {
        return INSTANCE;
    }

    public Future<?> execute(Runnable task) {
        return executor.submit(task);
    }

    /** Returns once every task queued before it has run. */
    public void flush() {
        try {
            executor.submit(() -> { }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // the empty marker task cannot fail
        }
    }
}
